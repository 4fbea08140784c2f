/*
 * Pages FileData images in a ViewPager. Each page inflates a fresh item_image view, loads the
 * item's path into its picture with Glide at the size from getDpi(250) by getDpi(444),
 * center-cropped, and adds the view to the container; destroyItem removes it again. The page view
 * itself is the key object, so isViewFromObject just compares identity.
 */
package com.pelvalix.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvalix.common.util.DimensionKt;
import com.pelvalix.tv.R;
import com.pelvalix.tv.data.FileData;

import java.util.List;

public class ScreenImageAdapter extends PagerAdapter {
    private List<FileData> datas;
    private Context context;

    private LayoutInflater layoutInflater;

    public ScreenImageAdapter(Context context, List<FileData> datas) {
        this.context = context;
        this.datas = datas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so this cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int pos) {
        // Because the parent is null, layout_ attributes on the item_image root are not applied.
        View view = layoutInflater.inflate(R.layout.item_image, null);
        ImageView imageView = view.findViewById(R.id.picture);
        RequestOptions options = new RequestOptions()
                .override(DimensionKt.getDpi(250.0F), DimensionKt.getDpi(444.0F));
        Glide.with(context)
                .load(datas.get(pos).getPath())
                .apply(options)
                .centerCrop()
                .into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

}
