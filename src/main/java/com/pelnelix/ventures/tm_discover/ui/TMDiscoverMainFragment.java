/*
 * Builds the discovery screen: a pull-to-refresh list of plates for one plate id, with a weather
 * entry kept up to date from a location-based lookup. The plate id comes from the JSON in the
 * fragment arguments, and the fallback weather area is read from the app config. A refresh calls
 * getDiscoverList, which flattens the plates into typed items. A MultiTypeAdapter draws them on a
 * 12-span grid, picking a binder by each item's flags. On first resume a location permission
 * dialog leads either to a one-shot location whose city and district feed getWeather, or on denial
 * to the config area. All subscriptions go into one Disposables that onDetach clears along with
 * the location client.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.CountUtils;
import com.pelnelix.ventures.tm_discover.common.Disposables;
import com.pelnelix.ventures.tm_discover.common.HistoryManger;
import com.pelnelix.ventures.tm_discover.network.Api;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.ServiceConfigResp;
import com.pelnelix.ventures.tm_discover.pojo.TitleType;
import com.pelnelix.ventures.tm_discover.pojo.WeatherPlate;
import com.pelnelix.ventures.tm_discover.viewbinder.CenterTitleBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.NineImageBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.PagerGridViewBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.RecordTitleViewBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.RecordViewBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.ServiceViewBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.TitleViewBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.WeatherViewBinder;
import com.quavovik.permissionlib.OnRequestPermissionListener;
import com.quavovik.permissionlib.TMPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TMDiscoverMainFragment extends TMFragment {

    /**
     * Collects every Rx subscription started here; onDetach clears it and then sets it to null.
     */
    private Disposables disposables = new Disposables();
    private MultiTypeAdapter adapter;
    private RefreshLayout refreshLayout;
    private AMapLocationClient locClient;

    /**
     * Fallback weather area, set asynchronously by loadConfig; it stays null until that request
     * succeeds, so getWeather may be called with null.
     */
    private String area;
    /** The last weather received, given to each weather plate that a later list builds. */
    private String weather;
    /**
     * Plate id passed to getIndex; replaced by plantId from the arguments when that parses as an
     * integer.
     */
    private int mPlateId = 2;// 默认获取2号广场的信息

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_discover_main_fragment_layout, container ,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TmDevkit.init(getContext());
        CountUtils.upload(getContext());
        final RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        // The layout's root view is itself the refresh layout, so it is cast rather than looked up
        // by id.
        refreshLayout = (RefreshLayout) view;

        Bundle arguments = getArguments();
        if (arguments != null) {
            final String json_parameter = arguments.getString("json_parameter");
            // Missing or malformed JSON, or a null or non-numeric plantId (parseInt throws), is
            // only printed and leaves the default id in place.
            try {
                final ServiceConfigResp serviceConfigResp = new Gson().fromJson(json_parameter, ServiceConfigResp.class);
                if (serviceConfigResp != null) {
                    mPlateId = Integer.parseInt(serviceConfigResp.plantId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The refresh listener must be set before autoRefresh at the end of this method, because
        // that call is what triggers the first getDiscoverList.
        initRefreshAndLoad(getContext());
        loadConfig();

        adapter = new MultiTypeAdapter();
        adapter.setItems(new Items());
        adapter.register(WeatherPlate.class, new WeatherViewBinder());
        // Linker returns the binder index in registration order: a centered title uses
        // CenterTitleBinder (2), else haveClear false uses TitleViewBinder (1), else
        // RecordTitleViewBinder (0); for example isCenter false and haveClear false gives 1.
        adapter.register(TitleType.class).to(new RecordTitleViewBinder(), new TitleViewBinder(), new CenterTitleBinder())
               .withLinker((position, t) -> t.isCenter ? 2 : (!t.haveClear ? 1 : 0 ));
        // A service tagged with plateName "jgg" uses NineImageBinder (2); otherwise isLoc false
        // selects ServiceViewBinder (1) and isLoc true RecordViewBinder (0).
        adapter.register(Plates.Service.class).to(new RecordViewBinder(), new ServiceViewBinder(), new NineImageBinder())
               .withLinker((position, t) -> "jgg".equals(t.plateName) ? 2 : (!t.isLoc ? 1 : 0));
        // More than four services selects the two-argument-2 pager grid; four or fewer, or a null
        // list counted as 0, selects the other; for example six services gives 1.
        adapter.register(Plates.Plate.class).to(new PagerGridViewBinder(1, 4), new PagerGridViewBinder(2, 4))
               .withLinker((position, t) -> (t.serviceLists != null ? t.serviceLists.size() : 0 ) > 4 ? 1 : 0);

        // Twelve spans let full-width rows take 12, nine-grid services take 4 (three per row) and
        // other services take 3 (four per row).
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 12);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object object = adapter.getItems().get(position);
                // Weather, plate and title items each fill a whole row.
                if (object instanceof WeatherPlate || object instanceof Plates.Plate || object instanceof TitleType) {
                    return 12; // 占据12个位置 占据一个完整的行
                }
                if (object instanceof Plates.Service && "jgg".equals(((Plates.Service) object).plateName)) {
                    return 4;
                }
                return 3;
            }
        });
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(adapter);
        // Shows the refresh header and fires the listener, which loads the list.
        refreshLayout.autoRefresh();
    }

    /**
     * Only records the area for later weather lookups; failures are printed and area stays null.
     */
    private void loadConfig() {
        final Disposable subscribe = ServerConfig.getAppConfig()
                                                 .subscribeOn(Schedulers.io())
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(appConfig -> {
                                                     if (appConfig != null && appConfig.config != null) {
                                                         area = appConfig.config.area;
                                                     }
                                                 }, Throwable::printStackTrace);
        disposables.add(subscribe);
    }

    @Override
    public void onDetach() {
        // locClient exists only if startLoc ran, which needs the permission grant.
        if (locClient != null) {
            locClient.stopLocation();
            locClient.onDestroy();
        }
        disposables.clear();
        disposables = null;
        // Tears down the shared HistoryManger singleton together with this fragment.
        HistoryManger.getInstance().destroy();
        super.onDetach();
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout
                .setRefreshHeader(new ClassicsHeader(context))
                .setRefreshFooter(new ClassicsFooter(context))
                .setFooterHeight(80f)
                .setEnableAutoLoadMore(true)
                .setEnableOverScrollDrag(true)
                .setEnableScrollContentWhenLoaded(true)
                .setDisableContentWhenRefresh(false)
                .setDisableContentWhenLoading(false)
                .setOnRefreshListener(refreshLayout -> {
                    getDiscoverList();
                });
        // Load-more is switched off after the builder chain, so only pull-to-refresh fetches data.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Rebuilds the whole list for mPlateId. Mapping per plate: "weather" becomes a WeatherPlate
     * wrapper; "banner" adds a centered title when showName is 1 and then the plate itself; any
     * other plate with services adds a title (except style "jgg") followed by its services; other
     * plates are dropped. For example, weather, banner with showName 1, and a plain plate with
     * three services give WeatherPlate, centered TitleType, Plate, TitleType and three services.
     */
    private void getDiscoverList() {
        Disposable subscribe = Api.getInstance()
                                  .service
                                  .getIndex(mPlateId)
                                  .subscribeOn(Schedulers.io())
                                  .map(plates -> {
                                      // A null response or plate list goes to the error consumer,
                                      // which ends the refresh as failed.
                                      if (plates == null || plates.plateList == null) throw new IllegalArgumentException("服务数据异常");
                                      // The mapping runs on the io scheduler, so it only builds a
                                      // new Items and never touches the adapter.
                                      final Items items = new Items();
                                      for (final Plates.Plate plate : plates.plateList) {
                                          if ("weather".equals(plate.templateName)) {
                                              final WeatherPlate weatherPlate = new WeatherPlate();
                                              weatherPlate.plate = plate;
                                              items.add(weatherPlate);
                                              continue;
                                          }
                                          if ("banner".equals(plate.templateName)) {
                                              if (plate.showName == 1) {
                                                  final TitleType type = new TitleType();
                                                  type.title = plate.plateName;
                                                  type.isCenter = true;
                                                  items.add(type);
                                              }
                                              items.add(plate);
                                              continue;
                                          }

                                          // A non-banner, non-weather plate with a null or empty
                                          // service list adds nothing, not even a title.
                                          if (plate.serviceLists != null && !plate.serviceLists.isEmpty()) {

                                              if (!"jgg".equals(plate.templateConf.style)) {
                                                  final TitleType type = new TitleType();
                                                  type.title = plate.plateName;
                                                  items.add(type);
                                              }
                                              if ("jgg".equals(plate.templateConf.style)) {
                                                  for (Plates.Service service : plate.serviceLists) {
                                                      // Copies the style into each service so the adapter
                                                      // linker and span lookup can pick the nine-grid
                                                      // layout for it.
                                                      service.plateName = plate.templateConf.style;
                                                      items.add(service);

                                                  }
                                              } else {
                                                  items.addAll(plate.serviceLists);
                                              }
                                          }
                                      }
                                      return items;
                                  })
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(items -> {
                                      // Refills the same Items instance instead of replacing it.
                                      final Items adp_items = (Items) adapter.getItems();
                                      adp_items.clear();
                                      adp_items.addAll(items);
                                      adapter.notifyDataSetChanged();
                                      // Gives the weather already received to the first
                                      // WeatherPlate in the new list; at most one plate is
                                      // updated.
                                      for (Object object : items) {
                                          if (object instanceof WeatherPlate) {
                                              ((WeatherPlate) object).weather = weather;
                                              break;
                                          }
                                      }
                                      // Ends the pull-to-refresh as successful only after the
                                      // adapter holds the new items.
                                      refreshLayout.finishRefresh();
                                  }, throwable -> {
                                      refreshLayout.finishRefresh(false);
                                      throwable.printStackTrace();
                                  });
        disposables.add(subscribe);
    }

    /**
     * Requests weather for the given area. A response without weather keeps the previous value,
     * which is then pushed into the first WeatherPlate before a redraw. The error and completion
     * callbacks also finish the refresh layout as failed or successful.
     */
    private void getWeather(String area) {
        Disposable subscribe = Api.getInstance()
                                  .service
                                  .getWeather("http://saas.weather-service.example/saas/api/getweather", area)
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(weatherBean -> {
                                      if (weatherBean.dataBean != null && weatherBean.dataBean.weather != null) {
                                          weather = weatherBean.dataBean.weather;
                                      }
                                      for (Object object : adapter.getItems()) {
                                          if (object instanceof WeatherPlate) {
                                              ((WeatherPlate) object).weather = weather;
                                              break;
                                          }
                                      }
                                      adapter.notifyDataSetChanged();
                                  }, throwable -> {
                                      refreshLayout.finishRefresh(false);
                                      throwable.printStackTrace();
                                  }, () -> refreshLayout.finishRefresh(true));
        disposables.add(subscribe);
    }

    /**
     * Guards onResume so the permission request and location run once per fragment instance, not
     * on every resume.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            location();
        }
    }

    private void location() {
        // Asks for both coarse and fine location; false is passed as the third argument.
        TMPermission.getInstance().requestByDialog(this, "申请获取位置权限，用于获取天气信息，并完整使用其他与位置相关的功能。", false,
                new OnRequestPermissionListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // Starts locating only when the granted list holds both requested
                        // permissions.
                        if (permissions.size() == 2) {
                            startLoc();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // Falls back to the config area, which is still null if loadConfig has not
                        // returned yet.
                        getWeather(area);
                        Toast.makeText(getContext(), "获取定位权限失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRequested(List<String> permissions) {
                    }

                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Sets up a single high-accuracy fix with address lookup, so the result carries city and
     * district names.
     */
    private void startLoc()  {
        final AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        try {
            locClient = new AMapLocationClient(getContext());
            // 异步获取定位结果 ll 转 address 再去请求天气
            locClient.setLocationListener(amapLocation -> {
                final String district = amapLocation.getDistrict();
                // City and district are joined without a separator, for example city "A" and
                // district "B" give "AB".
                String address = amapLocation.getCity() + district;
                if (!address.isEmpty()) {
                    getWeather(address);
                } else {
                    getWeather(area);
                }
                // Stops after the first result; onDetach stops it again and destroys it.
                locClient.stopLocation();
            });
            locClient.setLocationOption(option);
            locClient.startLocation();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
