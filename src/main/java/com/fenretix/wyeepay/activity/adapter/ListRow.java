/*
 * One list row: its layout id, background resource (starting at -1), row type, and ordered
 * contents that start empty.
 */
package com.fenretix.wyeepay.activity.adapter;

import java.util.ArrayList;
import java.util.List;

public class ListRow
{
    public int layoutId;

    public int backgroundResource = -1;
    
    public List<RowContent> rowContents;
    
    public int rowType;
    
    public ListRow()
    {
        rowContents = new ArrayList<>();
    }
}
