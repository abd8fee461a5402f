/*
 * Gives fragments shared helpers: view lookup through the fragment's root view, page starts,
 * guarded EventBus register, post and unregister calls, and a session from EaMobilePrefs. Its
 * default click handler finishes the host activity for the title-bar back view, so subclasses that
 * override onClick call super to keep that behavior.
 */
package com.tortenix.medalert.ui.common;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tortenix.medalert.R;
import de.greenrobot.event.EventBus;
import com.tortenix.medalert.prefs.EaMobilePrefs;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public EaMobilePrefs userSession = EaMobilePrefs.getInstance();

    public View findViewById2(int id) {
        // getView() is null before onCreateView returns and after the view is destroyed, so
        // lookups only work in between.
        return getView().findViewById(id);
    }

    public View findViewById(int id) {
        return findViewById2(id);
    }

    public void startPageIntent(Intent intent) {
        startActivity(intent);
    }

    public void startPage(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        getActivity().startActivity(intent);
    }

    /**
     * The isRegistered check keeps a repeated call for the same subscriber from registering it
     * with EventBus twice.
     */
    public void registerBus(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    public void postEvents(Object... events) {
        for (Object event : events) {
            EventBus.getDefault().post(event);
        }
    }

    public void unregisterBus(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_bar_left: // 返回
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
