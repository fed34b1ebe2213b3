/*
 * Feeds a ViewPager with one ImageView page per QueryNewsListItem. instantiateItem inflates the
 * page, starts showImage for the item's contentImage and adds a tap handler that opens
 * ActivityNewsAndAdvertiseWeb with the item's id and name. The page view is also the key object
 * the pager tracks, which isViewFromObject and destroyItem rely on. showImage is static, and
 * TrueNewsRlAdapter uses it for news rows as well.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityNewsAndAdvertiseWeb;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.valteren.whpe.qrcode.ServerSetting;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The home page's carousel: one page per card showing its image; a tap opens the card's content.
 */
public class HomeTopPagerAdapter extends PagerAdapter {
    private ParentActivity activity;
    /**
     * Starts empty, so getCount is 0 until setImageList is called.
     */
    private ArrayList<QueryNewsListItem> imageList = new ArrayList<>();

    public HomeTopPagerAdapter(ParentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only swaps the reference. The pager redraws after notifyDataSetChanged, and
     * getItemPosition's answer then makes it rebuild every page.
     */
    public void setImageList(ArrayList<QueryNewsListItem> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The item is captured when the page is created, so a tap opens that item even if the list
        // is replaced later.
        final QueryNewsListItem item = imageList.get(position);
        // attachToRoot is false because the method adds the view to the container itself further
        // down.
        ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.item_home_top, container, false);
        showImage(imageView, item.getContentImage());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("contentid", item.getContentId());
                bundle.putString("title", item.getContentName());
                activity.transAty(ActivityNewsAndAdvertiseWeb.class, bundle);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // pages are rebuilt when a new list arrives
        return POSITION_NONE;
    }

    /**
     * Downloads the image in the background and shows it, unless the view was given another
     * image meanwhile; on failure the view keeps its placeholder background.
     */
    public static void showImage(final ImageView imageView, final String url) {
        // The tag records the URL most recently requested for this view. A download that finishes
        // for an older URL sees a different tag and is dropped, which matters when a recycled row
        // gets a new image while the old download is still running.
        imageView.setTag(url);
        // Clears the previous bitmap so a reused view does not show the old image while the new
        // one loads.
        imageView.setImageDrawable(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // ServerSetting.rewrite moves the host when qrcode.server is set.
                // MalformedURLException is an IOException, so an unparseable URL also leaves the
                // placeholder. try-with-resources closes the stream.
                try (InputStream in = new URL(ServerSetting.rewrite(url)).openStream()) {
                    // Data that is not an image makes decodeStream return null, and
                    // setImageBitmap(null) then leaves the view empty.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may only be changed on the main thread, so the result is posted to the
                    // view's message queue.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The test calls url.equals rather than the tag's equals, so a tag
                            // that has been cleared simply fails the check.
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // the placeholder stays
                }
            }
        }).start();
    }
}
