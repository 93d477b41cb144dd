/*
 * Turns XML into string maps in three ways. xml2Map pull-parses a stream and collects the text of
 * each start tag that follows a "root" tag. xmlbytes2Map prints the bytes as UTF-8 text and then
 * passes them to xml2Map. getRiversFromXml DOM-parses an asset file and pairs each "key" element's
 * text with the "string" texts of the "array" element at the same position. Exceptions are caught:
 * xml2Map then returns null, and getRiversFromXml returns whatever pairs it had already stored.
 */
package com.ixdevo.android.lepos;

import android.content.Context;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

public class XmlUtil {

	public static Map<String, String> xml2Map(InputStream in){
		
		try {
			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(in, "UTF-8");
			int eventType = xmlPull.getEventType();
			
			Map<String, String> map = null;
			
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
				
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPull.getName();
					// A fresh map is created at every "root" tag, so a later root discards earlier
					// entries, and tags seen before any root are skipped because map is still
					// null.
					if("root".equals(nodeName)){
						map = new HashMap<String, String>();
						
					}else{
						if(null != map){
							// nextText reads the element's text and moves to its end tag; it
							// throws on mixed content, which makes the whole method return null. A
							// repeated tag name keeps the last value.
							map.put(nodeName, xmlPull.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					
					break;

				default:
					break;
				}
				eventType = xmlPull.next();
			}
			
			// This is null when no "root" tag was seen.
			return map;
		} catch (Exception e) {
			return null;
		}
	}
	
	public static Map<String, String> xmlbytes2Map(byte[] bytes){
		
		try {
			String text = new String(bytes,"UTF-8");
			System.out.print(text);
		} catch (Exception e) {
		}
		ByteArrayInputStream input = new ByteArrayInputStream(bytes);
		return xml2Map(input);
	}
		
	public static Map<String, List<String>> getRiversFromXml(Context context, String firstProString) {
		Map<String, List<String>> rivers = new HashMap<String, List<String>>();
		List<String> river = new ArrayList<String>();
		
		List<String> mflows = new ArrayList<String>();
		
		
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		InputStream in = null;
		try {
			builder = documentBuilderFactory.newDocumentBuilder();
			in = context.getResources().getAssets().open(firstProString);
			Document dom = builder.parse(in);
			Element docement = dom.getDocumentElement();
			
			// getElementsByTagName searches all descendants in document order, so nested keys or
			// arrays are counted as well.
			NodeList keyItems = docement.getElementsByTagName("key");
			NodeList valueItems = docement.getElementsByTagName("array");
			
			for(int i = 0; i < keyItems.getLength(); i++) {
				Element element = (Element) keyItems.item(i);
				mflows.add(element.getFirstChild().getNodeValue());
			}
			
			for (int i = 0; i < valueItems.getLength(); i++) {
				Element element = (Element) valueItems.item(i);
				NodeList flows = element.getElementsByTagName("string");
				river = new ArrayList<String>();
				
				for (int j = 0; j < flows.getLength(); j++) {
					element = (Element) flows.item(j);
					river.add(element.getFirstChild().getNodeValue());
				}
				
				// The i-th array is paired with the i-th key. If there are more arrays than keys,
				// mflows.get throws and the loop stops, keeping the pairs already stored. A
				// duplicate key keeps the later list.
				rivers.put(mflows.get(i), river);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			
				try {
					// If the builder or the asset open failed, in is still null; the resulting
					// exception is caught and printed here.
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
		
		}
		
		String[]  keys = new String[rivers.size()];
		rivers.keySet().toArray(keys);
		
		for (String key : keys) {
			System.out.println(key);
		}
		return rivers;
	}

}
