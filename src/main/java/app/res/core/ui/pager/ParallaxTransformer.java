package app.res.core.ui.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A page transformer that moves chosen child views of each page faster or slower than the page
 * itself while it scrolls, for a parallax effect.
 */
public class ParallaxTransformer implements ViewPager.PageTransformer {

    private final List<ViewParallax> views = new ArrayList<>();

    public ParallaxTransformer addViewToParallax(ViewParallax viewParallax) {
        views.add(viewParallax);
        return this;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            return;
        }
        int width = page.getWidth();
        for (ViewParallax parallax : views) {
            View view = page.findViewById(parallax.id);
            if (view != null) {
                // position < 0: the page leaves to the left; > 0: it comes in from the right
                float speed = position < 0 ? parallax.parallaxOutFactor : parallax.parallaxInFactor;
                view.setTranslationX(width * position * (speed - 1) / speed);
            }
        }
    }

    public static class ViewParallax {
        public final int id;
        public final float parallaxInFactor;
        public final float parallaxOutFactor;

        public ViewParallax(int id, float parallaxInFactor, float parallaxOutFactor) {
            this.id = id;
            this.parallaxInFactor = parallaxInFactor;
            this.parallaxOutFactor = parallaxOutFactor;
        }
    }
}
