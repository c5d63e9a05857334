/*
 * Supplies two reusable listeners. One gives a touched view focus without consuming the touch. The
 * other hides an ad image while a pull-to-refresh list is being pulled and shows it again two
 * seconds after the pull resets.
 */
package com.velterex.app.kapanlaginew.v3.constant;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.parallax.ParallaxListView;

public class AppEvent {

    public static class WebViewTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    // Only down and up events trigger the focus request; moves and other actions
                    // are ignored.
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;
            }
            // Returning false lets the view still handle the touch itself.
            return false;
        }
    }

    public static class ShowHideAds implements PullToRefreshBase.OnPullEventListener<ParallaxListView>{

        ImageView imgAds;
        Handler handler_all;

        public ShowHideAds(ImageView img){
            imgAds = img;
        }

        @Override
        public void onPullEvent(PullToRefreshBase<ParallaxListView> refreshView, PullToRefreshBase.State state,
                                PullToRefreshBase.Mode direction) {

            // The handler is created lazily on the thread that delivers the first RESET, and that
            // thread needs a Looper.
            if (state == PullToRefreshBase.State.RESET) {

                // Each RESET posts another delayed show on the one handler; a pull that starts
                // before it runs cancels it.
                if (handler_all == null) handler_all = new Handler();
                handler_all.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        imgAds.setVisibility(View.VISIBLE);

                        handler_all.removeCallbacks(this);

                    }
                }, 2000);
            } else{

                if (handler_all != null) handler_all.removeCallbacksAndMessages(null);
                // INVISIBLE keeps the image's layout space, so surrounding views don't shift when
                // it reappears.
                imgAds.setVisibility(View.INVISIBLE);
            }
        }
    }
}
