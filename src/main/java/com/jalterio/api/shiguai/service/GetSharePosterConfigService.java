/*
 * Background service that fetches the share-poster configuration and caches it on each start.
 * onStartCommand reads the stored base config, and if there is none nothing is fetched. Otherwise
 * it may first repoint TMServerConfig.BASE_URL to that config's domain, then calls
 * getSharePosterConfig. That method runs the request off the main thread and, on success, stores
 * the result as JSON in shared preferences with the app logo resource filled in. It then
 * prefetches the poster background image through Glide. Binding is not supported.
 */
package com.jalterio.api.shiguai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalterio.api.shiguai.R;
import com.jalterio.api.shiguai.server.impl.TMAppAjaxModelImpl;
import com.bumptech.glide.Glide;
import com.pelnelix.ventures.api.BaseSubscriber;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.networkV2.model.TMBaseObjectModel;
import com.pelnelix.ventures.share.bean.TMSharePosterConfig;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GetSharePosterConfigService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TMBaseConfig config = TMSharedPUtil.getTMBaseConfig(getApplicationContext());
        if (config != null){
            // BASE_URL is a shared static field; it is replaced by the config's domain only while
            // it still equals this fixed address, so a value already changed elsewhere is kept.
            if (TMServerConfig.BASE_URL.equals("http://203.0.113.1")){
                TMServerConfig.BASE_URL = config.getDomain();
            }
            getSharePosterConfig();
        }
        // The fetch runs on every start command, so repeated starts issue repeated requests; the
        // return value is the Service default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects binding, so the service is driven only by start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getSharePosterConfig(){
        // The request subscribes on the IO scheduler and delivers on the main thread; retry(3)
        // resubscribes after each of up to three errors, so one call makes at most four attempts
        // before onError runs.
        TMAppAjaxModelImpl.getInstanceNew(this,
                2, 2).getSharePosterConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retry(3)
                .subscribe(new BaseSubscriber<TMBaseObjectModel<TMSharePosterConfig>>() {
                    @Override
                    public void onNext(TMBaseObjectModel<TMSharePosterConfig> model) {
                        super.onNext(model);
                        if (model != null && model.getData() != null){
                            // The logo is a local resource rather than server data, so it is saved
                            // and written into the config before serialising, replacing whatever
                            // logo value the response carried.
                            TMSharedPUtil.saveAppLogo(getApplicationContext(), R.mipmap.ic_logo);
                            TMSharePosterConfig config = model.getData();
                            config.setApp_logo(R.mipmap.ic_logo);
                            // Stored as Gson JSON in file "tm_sp" under key "tm_share_config";
                            // readers must use the same pair.
                            TMSharedP.putString(GetSharePosterConfigService.this, "tm_sp", "tm_share_config", GsonUtil.gson.toJson(config));
                            if (!TextUtils.isEmpty(model.getData().getBg_img())){
                                // download(...).submit() only starts loading the image into
                                // Glide's cache; the returned future is not awaited, so a later
                                // load of the same URL can be served from cache.
                                Glide.with(getApplicationContext()).download(model.getData().getBg_img()).submit();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
