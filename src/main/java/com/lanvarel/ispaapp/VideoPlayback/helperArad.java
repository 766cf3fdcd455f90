/*
 * Routes a chosen target index to one of the app's screens, using the Activity stored by
 * setActivity to show a dialog or start an activity. a_OpenCompanyList turns the index into a
 * region id through cMethod. a_OtherTarget switches over the arArad constants, and
 * a_OpenCompanyDetail passes the index on as text. init creates the lock that deinit takes while
 * clearing the surface texture, so init must run before deinit.
 */
package com.lanvarel.ispaapp.VideoPlayback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;

import com.lanvarel.ispaapp.R;
import com.lanvarel.ispaapp.ui.ActivityList.cAT_ChartReport_act;
import com.lanvarel.ispaapp.ui.ActivityList.cAT_SupplierList_act;
import com.lanvarel.ispaapp.ui.ActivityList.cCH_Menu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cCompanyDetail_dlg;
import com.lanvarel.ispaapp.ui.ActivityList.cCompanyList_dlg;
import com.lanvarel.ispaapp.ui.ActivityList.cMethod;
import com.lanvarel.ispaapp.ui.ActivityList.cSysAbout_dlg;

import java.util.concurrent.locks.ReentrantLock;

public class helperArad {

	private static final String LOGTAG = "helperArad";

	/**
	 * Cleared by deinit while mSurfaceTextureLock is held.
	 */
	private SurfaceTexture mSurfaceTexture = null;

	private int mCurrentBufferingPercentage = 0;

	private byte mTextureID = 0;

	Intent mPlayerHelperActivityIntent = null;

	private Activity mParentActivity = null;

	private ReentrantLock mSurfaceTextureLock = null;

	public Activity getmParentActivity() {
		return mParentActivity;
	}

	public boolean init() {
		mSurfaceTextureLock = new ReentrantLock();

		return true;
	}

	public boolean deinit() {
		mSurfaceTextureLock.lock();
		mSurfaceTexture = null;
		mSurfaceTextureLock.unlock();

		return true;
	}

	/**
	 * A region id of "0" means no region, and no dialog opens; any other id, for example "5",
	 * opens cCompanyList_dlg with that id.
	 */
	public void a_OpenCompanyList(int mTargetIndex) {
		Activity mActivity = getmParentActivity();
		String a_strTargetRegion = cMethod.a_getTargetRegionId(mTargetIndex);
		if (!a_strTargetRegion.equals("0")) {
			new cCompanyList_dlg(mActivity, a_strTargetRegion).show();
		}
	}

    public void a_OtherTarget(int mTargetIndex) {
        Activity mActivity = getmParentActivity();
        // Indexes outside t1 to t6 do nothing; case t6 has no break but is last, so the switch ends
        // there anyway.
        switch (mTargetIndex) {
            case arArad.t1:
                new cSysAbout_dlg(mActivity, "درباره اطلس ملی فولاد ایران", R.color.blue_light, R.drawable.ic_atlas_c,
                        2).show();
                break;
            case arArad.t2:
                mActivity.startActivity(new Intent(mActivity, cAT_ChartReport_act.class));
                break;
            case arArad.t3:
                 mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/app.apk")));
                break;
            case arArad.t4:
                 mActivity.startActivity(new Intent(mActivity, cAT_SupplierList_act.class));
                break;
            case arArad.t5:
                 new cCompanyList_dlg(mActivity, "").show();
                break;
			case arArad.t6:
				mActivity.startActivity(new Intent(mActivity, cCH_Menu_act.class));
         }
    }

     /**
      * The index goes to the dialog as its decimal string, so 12 becomes "12", with an empty first
      * argument.
      */
     public void a_OpenCompanyDetail(int mTargetIndex) {
        Activity mActivity = getmParentActivity();
         new cCompanyDetail_dlg(mActivity,"", mTargetIndex+"").show();

    }

	

	/**
	 * Call this before any of the a_ methods: until then getmParentActivity returns null, and
	 * those methods act on that null Activity.
	 */
	public void setActivity(Activity activity) {

		mParentActivity = activity;
	}


}
