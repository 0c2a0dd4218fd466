/*
 * Keeps the system navigation bar hidden in sticky immersive mode on the given decor view. The
 * constructor applies the hiding flags at once and then registers a visibility listener. Whenever
 * the bar reappears, the listener posts a delayed call that hides it again after
 * m_NavigationBarDisappearTime milliseconds. Both steps are skipped below KitKat or when the view
 * is null.
 */
package com.selrorio;

import android.os.Build;
import android.os.Handler;
import android.view.View;

public class NavigationBarControl
{
    /**
     * A Handler made without a Looper argument uses the constructing thread's looper, so this
     * class must be built on a thread that has one, such as the UI thread; the delayed rehide then
     * runs there.
     */
    private final Handler HANDLER = new Handler();
    /**
     * These four constants hold the same values as the View.SYSTEM_UI_FLAG_* constants of the same
     * names.
     */
    private final int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = 0x00000400;
    private final int SYSTEM_UI_FLAG_LAYOUT_STABLE = 0x00000100;
    private final int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = 0x00000200;
    private final int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = 0x00001000;

    /**
     * Delay in milliseconds before the bar is hidden again; 1000 is one second.
     */
    private int m_NavigationBarDisappearTime = 1000;
    private View m_DecorView = null;

    NavigationBarControl(View decorView)
    {
        m_DecorView = decorView;
        HideNavigationBar();
        CheckNavigationBar();
    }

    private boolean PossibleToHideNavigationBar()
    {
        // KITKAT is API 19, the first level that supports the immersive sticky flag.
        return  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && m_DecorView!=null;
    }

    public void HideNavigationBar()
    {
        if (PossibleToHideNavigationBar())
        {
            // The LAYOUT_* flags size the content as if the bars were hidden, so it does not jump
            // when they show; IMMERSIVE_STICKY lets a swipe reveal the bar only for a short time.
            m_DecorView.setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    protected void CheckNavigationBar()
    {
        if (PossibleToHideNavigationBar())
        {
            m_DecorView.setOnSystemUiVisibilityChangeListener
                    (
                            new View.OnSystemUiVisibilityChangeListener()
                            {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility)
                                {
                                    // navigation bar became visible: hide it again after a delay
                                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)
                                    {
                                        // Each reveal posts its own runnable, so two reveals
                                        // within the delay queue two rehides.
                                        HANDLER.postDelayed(new Runnable()
                                                            {
                                                                @Override
                                                                public void run()
                                                                {
                                                                    HideNavigationBar();
                                                                }
                                                            },
                                                m_NavigationBarDisappearTime);
                                    }
                                }
                            });
        }
    }



}
