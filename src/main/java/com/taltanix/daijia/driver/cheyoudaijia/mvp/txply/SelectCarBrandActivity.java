/*
 * Lets the driver pick a car brand and hands it back to the calling screen. onCreate binds the
 * views, then loadCarBrands starts the brand request and builds the local lists, initView attaches
 * adapters, and setupListeners wires the side bar and search box. When the request succeeds,
 * setupCarNameList fills the brand list and records in letterPositionMap where each first letter
 * begins, so the side bar can scroll there. Text in the search box filters brands into a separate
 * list. Tapping a brand in either list returns it as "itemData" with result code 666.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.txply;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CarModelEntity;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CarSearchEntity;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SelectCarEntily;
import com.taltanix.daijia.driver.cheyoudaijia.view.BaseActivity;

import adapter.CarModelAdapter;
import app.adapter.CarNameAdapter;
import app.adapter.CarSearchAdapter;
import app.api.ApiClient;
import app.util.AppUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import androidx.appcompat.app.AlertDialog;

/**
 * description: 选择车型
 */
public class SelectCarBrandActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.car_name_log_list)
    public RecyclerView carNameLogList;

    @BindView(R.id.car_model_list)
    public RecyclerView carModelList;
    @BindView(R.id.search_car_list)
    public RecyclerView searchCarList;
    @BindView(R.id.sideBar)
    public SideBar sideBar;
    @BindView(R.id.select_search_toast)
    public TextView select_search_toast;
    @BindView(R.id.textViewDialog)
    public TextView textViewDialog;
    @BindView(R.id.search_car_et)
    public EditText searchCarEt;
    @BindView(R.id.select_car_brand_body_layout)
    public RelativeLayout selectCarBrandBodyLayout;

    public CarNameAdapter carNameLogAdapter;
    public CarModelAdapter carModelAdapter;
    public CarSearchAdapter searchCarAdapter;
    public double touchDownX;
    public double touchUpX;

    /**
     * Maps a first letter to the index of the first brand with that letter; filled by
     * setupCarNameList and reset on every loadCarBrands call.
     */
    public HashMap<String,Integer> letterPositionMap;
    public List<SelectCarEntily> selectCarList;
    public List<CarModelEntity> carModels;
    public List<CarSearchEntity> searchResultList;

    /**
     * Counts consecutive failed brand requests; set back to 0 only after a successful, non-empty
     * response.
     */
    public int retryCount = 0;

    /**
     * Holds the latest brand request so onDestroy can cancel it; each retry overwrites it.
     */
    private Subscription brandSubscription;

    /**
     * Resets the brand list and letter map, then requests brands on the IO scheduler with
     * callbacks on the main thread, so the Observer methods may touch views.
     */
    private void loadCarBrands() {
        selectCarList = new ArrayList<>();
        letterPositionMap = new HashMap<>();

        DriverInfo info = DriverApp.getInstance().getDriverInfo();
        brandSubscription = ApiClient.getInstance().extensionApi.getBrands(info.employToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmResult<List<SelectCarEntily>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e1) {
                        System.out.println("zhangsan getCarBrands onError---> " + e1.getMessage());
                        // 请求失败后，重试3次
                        if(retryCount < 3){
                            retryCount++;
                            loadCarBrands();
                        }else{
                            ToastUtils.show("数据加载失败，请返回重进");
                        }
                    }

                    @Override
                    public void onNext(EmResult<List<SelectCarEntily>> result) {
                         // Only a zero code with a non-empty list fills the list; otherwise the
                         // server message is shown, or a message derived from the code when that
                         // text is blank.
                         if (result.getCode() == 0 && !result.getData().isEmpty()) {
                             setupCarNameList(result.getData());
                             retryCount = 0;
                        } else {
                             if (StringUtils2.notBlank(result.getMessage())) {
                                 ToastUtils.show(result.getMessage());
                             } else {
                                 ToastUtils.show(app.util.ApiClient.errorMessage(SelectCarBrandActivity.this, result.getCode()));
                             }
                         }
                    }
                });

        // Built synchronously, before the request returns, because initView hands this list to
        // CarModelAdapter right after; it holds 20 identical entries.
        carModels = new ArrayList<>();
        for(int i = 0; i < 20; i++){
            CarModelEntity carModelEntity = new CarModelEntity("红旗L5");
            carModels.add(carModelEntity);
        }

        // Created only once, so the adapter built in initView keeps the same instance that
        // filterCarBrands clears and refills.
        if (searchResultList == null) {
            searchResultList = new ArrayList<>();
        }

    }

    private void setupListeners(){
        // 侧边栏挂件
        sideBar.setOnLetterTouchedChangeListener(new SideBar.OnLetterTouchedListener() {
            @Override
            public void onLetterTouched(String s) {
                // "A" always scrolls to the top because the letter map never holds an entry for
                // index 0; letters with no entry are ignored.
                if(carNameLogList != null && letterPositionMap != null && letterPositionMap.size() > 0){
                    if("A".equals(s)){
                        carNameLogList.smoothScrollToPosition(0);
                    }else{
                        Integer position = letterPositionMap.get(s);
                        if (position != null) {
                            carNameLogList.smoothScrollToPosition(position);
                        }
                    }
                }
            }
        });

        searchCarEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including deletion to empty text, which restores the brand
                // list.
                filterCarBrands(searchCarEt.getText().toString());
            }
        });
        searchCarEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search key also hides the brand list before filtering; returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    carNameLogList.setVisibility(View.GONE);
                    filterCarBrands(searchCarEt.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Replaces selectCarList with the response and builds a new adapter, so filterCarBrands
     * searches the loaded brands from here on.
     */
    private void setupCarNameList(List<SelectCarEntily> selectCarEntilyList) {
        selectCarList = selectCarEntilyList;
        carNameLogAdapter = new CarNameAdapter(selectCarList);
        LinearLayoutManager carNameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        carNameLogList.setLayoutManager(carNameLayoutManager);
        carNameLogList.setAdapter(carNameLogAdapter);
        carNameLogAdapter.setOnItemClickListener(new CarNameAdapter.OnCarNameClickListener() {
            @Override
            public void onItemClick(View view, int position, String itemData) {
                carModelList.setVisibility(View.GONE);

                //将数据回传
                Intent in = new Intent();
                in.putExtra("itemData", itemData);
                // The caller must check for result code 666 to read the chosen brand from
                // "itemData".
                setResult(666, in);
                finish();
            }
        });

        if(selectCarList.size() < 1){
            return ;
        }
        // Records an index wherever the first letter changes: firsts [A, A, B, B, C] give {B: 2,
        // C: 4}. A brand following one with a null first letter gets no entry.
        for(int i = 1; i < selectCarList.size(); i++){
            SelectCarEntily previous = selectCarList.get(i - 1);
            if(previous.getFirst() == null){
                continue;
            }
            if(!previous.getFirst().equals(selectCarList.get(i).getFirst())){
                letterPositionMap.put(selectCarList.get(i).getFirst(), Integer.valueOf(i));
            }
        }
    }

    private void initView(){
        // Only warns; the request from loadCarBrands has already been sent.
        if(!AppUtil.isNetworkAvailable(this)){
            showNoNetworkDialog();
        }

        //添加显示文字的dialog
        sideBar.setTextViewDialog(textViewDialog);

        // 车型列表
        carModelAdapter = new CarModelAdapter(carModels);
        LinearLayoutManager carModelLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        carModelList.setLayoutManager(carModelLayoutManager);
        carModelList.setAdapter(carModelAdapter);
        // Routes touches on the model list to onTouch, which detects a rightward swipe.
        carModelList.setOnTouchListener(this);

        searchCarAdapter=new CarSearchAdapter(searchResultList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        searchCarList.setLayoutManager(linearLayoutManager);
        searchCarList.setAdapter(searchCarAdapter);
        searchCarAdapter.setOnItemClickListener(new CarSearchAdapter.OnCarSearchClickListener() {
            @Override
            public void onItemClick(View view, int position, String itemData) {
                //将数据回传
                Intent in = new Intent();
                in.putExtra("itemData", itemData);
                setResult(666, in);
                finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_brand);
        ButterKnife.bind(this);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // loadCarBrands must run before initView, because initView reads carModels and
        // searchResultList.
        loadCarBrands();
        initView();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending request so no callback updates views after the activity is
        // destroyed.
        if (brandSubscription != null) {
            brandSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.select_car_brand_go_back)
    public void goBnack(){
        finish();
    }

    /**
     * A rightward swipe wider than 300 px hides the model list: a press at x = 100 released at x =
     * 450 gives 350, so message 2 is posted with a 100 ms delay and the brand selection resets.
     * Returning false leaves normal scrolling intact.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = motionEvent.getX();
        }
        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = motionEvent.getX();
            if(touchUpX - touchDownX > 300){
                handler.sendEmptyMessageDelayed(2, 100);
                carNameLogAdapter.resetSelection();
            }
        }
        return false;
    }

    /**
     * Messages 1 and 2 both hide the model list; other values are ignored.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 1:
                    carModelList.setVisibility(View.GONE);
                    break;
                case 2:
                    carModelList.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    // 过滤车型数据
    private void filterCarBrands(String carModel) {
        // Cleared first so results from earlier text never remain. The match is a plain substring
        // test on the brand name.
        searchResultList.clear();
        if (TextUtils.isEmpty(carModel)) {
            selectCarBrandBodyLayout.setVisibility(View.VISIBLE);
            carNameLogList.setVisibility(View.VISIBLE);
            searchCarList.setVisibility(View.GONE);
        } else {
            selectCarBrandBodyLayout.setVisibility(View.GONE);
            searchCarList.setVisibility(View.VISIBLE);

            for (int i = 0; i < selectCarList.size(); i++) {
                SelectCarEntily carName = selectCarList.get(i);
                if (carName.getCarBrand().contains(carModel)) {
                    CarSearchEntity carSearchEntity = new CarSearchEntity(carName.getCarBrand());
                    searchResultList.add(carSearchEntity);
                }
            }

            if(searchResultList.size() > 0){
                select_search_toast.setVisibility(View.GONE);
                searchCarList.setVisibility(View.VISIBLE);
            }else{
                select_search_toast.setVisibility(View.VISIBLE);
                searchCarList.setVisibility(View.GONE);
            }
        }

        // Both adapters are refreshed because either list may have changed visibility or content.
        if (carNameLogAdapter != null) {
            carNameLogAdapter.notifyDataSetChanged();
        }
        if (searchCarAdapter != null) {
            searchCarAdapter.notifyDataSetChanged();
        }

    }


    /**
     * The dialog only informs; dismissing it does not retry the request.
     */
    private void showNoNetworkDialog(){
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("当前您处于无网络状态，请恢复网络再访问。")
                .setPositiveButton(getString(R.string.btn_i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
