/*
 * Returns two float parameters, 1000 and 0.8, except that device type "M9" in any case gets 0.7 as
 * the second.
 */
package com.ixdevo.android.device;

public class GetLeShuaViposCommunicationParam {

	public static float[] getCommunicationParam(String deviceTypeString)
	{
		float[] param = new float[2];
		param[0] = 1000;
		param[1] = 0.8f;


        if(deviceTypeString.equalsIgnoreCase("M9"))
        {
        	param[0] = 1000;
            param[1] = 0.7f;
        }

		
		return param;
	}
}
