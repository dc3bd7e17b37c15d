/*
 * Pages a ViewPager through slide images. For each page, instantiateItem builds an ImageView and a
 * ProgressBar in code, adds both to the container and starts a PicassoTrustAll load from the
 * slide_images_url resource plus the entry's image name. The ImageView serves as the page key, so
 * isViewFromObject matches by identity and destroyItem removes that view.
 */
package AdapterPackage;

import ModelPackage.SlideReader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalrevel.com.tecnohq.PicassoTrustAll;
import com.jalrevel.com.tecnohq.R;

import java.util.List;

public class SlideAdapter extends PagerAdapter {

    private List<SlideReader> list;
    private Context context;

    public SlideAdapter(Context context,List<SlideReader> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The page count follows the list size whenever ViewPager asks, so changes to the list
        // need notifyDataSetChanged to show.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final ImageView imageView = new ImageView(context);
        final ProgressBar progressBar = new ProgressBar(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Width fills the parent and height is 150 pixels, since layout params take raw pixel
        // values.
        Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,150);
        imageView.setLayoutParams(params);
        container.addView(imageView);
        container.addView(progressBar);

        PicassoTrustAll.getInstance(context)
                .load(context.getResources().getString(R.string.slide_images_url) + list.get(position).getImage())
                .centerInside().placeholder(R.drawable.tecno_placeholder).fit().into(imageView);

      return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
