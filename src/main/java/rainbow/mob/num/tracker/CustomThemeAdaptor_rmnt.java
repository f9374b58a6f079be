/*
 * Supplies one ImageView per drawable id in themes to an adapter view, with every tile sized from
 * the screen width. A tile is half the screen wide and 1.5 times that tall, e.g. a 720-pixel-wide
 * display gives 360 by 540. Recycled views are reused and only get a new image, and every bind
 * replays a slide-in animation.
 */
package rainbow.mob.num.tracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class CustomThemeAdaptor_rmnt extends BaseAdapter {
    Context mcontext;
    int[] themes;
    Animation animation;
    int width, height;
    int imageWidth, imageheight;

    public CustomThemeAdaptor_rmnt(Activity activity, int[] themes) {
        mcontext = activity;
        this.themes = themes;
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        height = activity.getWindowManager().getDefaultDisplay().getHeight();
        imageWidth = width / 2;
        imageheight = (int) (imageWidth * 1.5);
    }

    @Override
    public int getCount() {
        return themes.length;
    }

    /**
     * No item object or id is exposed; callers work with positions only.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mcontext);
            // Height is fixed at imageheight while the width fills the column; FIT_XY stretches
            // each image to that box.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, imageheight));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(10, 10, 10, 10);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(themes[position]);
        // Runs on every bind, recycled views included, so tiles animate again when they scroll
        // back into view.
        imageView.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.slide_from_top));
        return imageView;
    }

    public static class RecordHolder {
        public ImageView ivImage1;
    }

}
