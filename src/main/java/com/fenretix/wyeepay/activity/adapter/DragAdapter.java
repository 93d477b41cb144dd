/*
 * Adapter for a grid of square image cells that can be reordered by dragging, deleted and hidden.
 * Each cell shows a local image loaded with rounded corners, a resource image, or nothing. Its
 * delete icon carries the item as its tag and routes clicks to the listener given at construction.
 * exUpdateChange moves an item and hides the cell at the drop position for one redraw. setRemove
 * hides a cell and remove then deletes it, so they are called in that order. setVisible(false)
 * hides the last cell.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.bean.DragGridItemBean;
import com.fenretix.wyeepay.util.NativeImageLoader;

import java.util.ArrayList;

public class DragAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Side length used both for each cell's layout params and for the decoded image size, so cells
     * are square.
     */
    private int width;
    
    private boolean isItemShow = false;
    private boolean isChanged = false;
    boolean isVisible = true;
    /**
     * Public and returned by getChannnelLst, so outside code can change it; changes appear only
     * after notifyDataSetChanged.
     */
    public ArrayList<DragGridItemBean> channelList = new ArrayList<DragGridItemBean>();
    GridView mGridView;
    private int holdPosition;
    /**
     * Holds -1 when no cell is waiting to be removed.
     */
    public int remove_position = -1;
    private View.OnClickListener listener;

    public DragAdapter(Context context, int width, View.OnClickListener listener, GridView mGridView)
    {
        this.context = context;
        this.width = width;
        this.listener = listener;
        this.mGridView = mGridView;
    }

    @Override
    public int getCount()
    {
        return (channelList == null) ? 0 : channelList.size();
    }
    
    @Override
    public DragGridItemBean getItem(int position)
    {
        // Returns null for an empty list; getView is only asked for positions below getCount, so
        // it gets a real item.
        return (channelList != null && channelList.size() != 0) ? channelList.get(position) : null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final DragGridItemBean item = getItem(position);
        item.setPosition(position);
        // A new view is inflated on every call and convertView is not reused, so hidden layouts
        // set below never carry over to another position.
        View view = LayoutInflater.from(context).inflate(R.layout.publish_goods_grid_item, null);
        view.setLayoutParams(new AbsListView.LayoutParams(width, width));
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.publish_goods_grid_item_layout);
        ImageView image = (ImageView) view.findViewById(R.id.publish_goods_grid_item_image);
        
        if (item.getNativePath() != null && !"".equals(item.getNativePath()))
        {
            // The loader may return a bitmap at once; otherwise the callback finds the target
            // ImageView by the path tag set below and does nothing if the grid no longer holds it.
            Bitmap dstBitmap = NativeImageLoader.getInstance().loadNativeImageRoundCorner(item.getNativePath(), new Point(width, width), 10,
                    new NativeImageLoader.NativeImageCallBack()
            {
                
                @Override
                public void onImageLoader(Bitmap bitmap, String path)
                {
                    try
                    {
                        ImageView mImageView = (ImageView) mGridView.findViewWithTag(path);
                        if (mImageView == null)
                        {
                            return;
                        }
                        if (bitmap == null)
                        {
                            // A load that yields no bitmap leaves a white background.
                            mImageView.setBackgroundResource(R.color.white);
                        }
                        else
                        {
                            mImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            if (dstBitmap != null)
            {
                image.setBackgroundDrawable(new BitmapDrawable(dstBitmap));
            }
            image.setTag(item.getNativePath());
        }
        else if (item.getRid() != 0)
        {
            image.setImageResource(item.getRid());
        }
        else
        {
            image.setImageBitmap(null);
        }

        ImageView delete = (ImageView) view.findViewById(R.id.publish_goods_grid_item_delete_image);
        delete.setTag(item);
        delete.setOnClickListener(listener);
        // The add cell gets no delete icon; every other cell shows one.
        if (item.isAdd() == true)
        {
            delete.setVisibility(View.GONE);
        }
        else
        {
            delete.setVisibility(View.VISIBLE);
        }
        
        // The first-slot marker appears only for a real item at position 0, not for the add cell.
        if (position == 0 && item.isAdd() == false)
        {
            TextView first = (TextView) view.findViewById(R.id.publish_goods_grid_item_first);
            first.setVisibility(View.VISIBLE);
        }

        // After a drag the cell at the drop position is hidden for one pass unless
        // setShowDropItem(true) was called; clearing isChanged lets later redraws show it.
        if (isChanged && (position == holdPosition) && !isItemShow)
        {
            layout.setVisibility(View.GONE);
            isChanged = false;
        }
        if (!isVisible && (position == -1 + channelList.size()))
        {
            layout.setVisibility(View.GONE);
        }

        if (remove_position == position)
        {
            layout.setVisibility(View.GONE);
        }
        
        view.setTag(item);
        return view;
    }
    
    public void addItem(DragGridItemBean item)
    {
        channelList.add(item);
        notifyDataSetChanged();
    }
    
    public void addItem(ArrayList<DragGridItemBean> tempChannelList)
    {
        channelList.addAll(tempChannelList);
        notifyDataSetChanged();
    }

    /**
     * 拖动变更移动的位置
     */
    public void exUpdateChange(int startPosition, int endPosition)
    {
        // Example with [A,B,C,D]: moving 1 to 3 adds B at index 4 giving [A,B,C,D,B], then removes
        // index 1 giving [A,C,D,B]; moving 3 to 1 adds D at 1 giving [A,D,B,C,D], then removes
        // index 4 giving [A,D,B,C].
        holdPosition = endPosition;
        DragGridItemBean startItem = getItem(startPosition);

        if (startPosition < endPosition)
        {
            channelList.add(endPosition + 1, startItem);
            channelList.remove(startPosition);
        }
        else
        {
            channelList.add(endPosition, startItem);
            channelList.remove(startPosition + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    public ArrayList<DragGridItemBean> getChannnelLst()
    {
        return channelList;
    }

    public void setRemove(int position)
    {
        remove_position = position;
        notifyDataSetChanged();
    }
    
    public void remove()
    {
        // Needs a prior setRemove with a valid index; with remove_position at -1 this removal
        // throws.
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }
    
    public void setListDate(ArrayList<DragGridItemBean> list)
    {
        // Replaces the list reference without calling notifyDataSetChanged and without resetting
        // remove_position.
        channelList = list;
    }
    
    public boolean isVisible()
    {
        return isVisible;
    }
    
    public void setVisible(boolean visible)
    {
        // Takes effect at the next redraw, since no notify happens here.
        isVisible = visible;
    }
    
    public void setShowDropItem(boolean show)
    {
        // Read only when a drag has set isChanged; takes effect at the next redraw.
        isItemShow = show;
    }
}
