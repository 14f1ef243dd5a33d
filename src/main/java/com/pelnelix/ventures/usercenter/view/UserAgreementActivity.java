/*
 * Fetches the document on an IO thread and fills both views on the main thread. The response data
 * is a JSON object whose "title" and "content" members are read as strings. A network error, or a
 * missing member that makes the onNext lambda throw, ends in the error toast, with any view not
 * yet set left unfilled.
 */
package com.pelnelix.ventures.usercenter.view;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.R;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.networkV2.TMRetrofit;
import com.pelnelix.ventures.networkV2.model.TMBaseObjectModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Shows the document named by the "type" extra: "b" the user agreement, "1" the privacy policy.
 */
public class UserAgreementActivity extends TMActivity {

    interface Service {
        @GET("api/agreement")
        Observable<TMBaseObjectModel<JsonObject>> getAgreement(@Query("type") String type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        TextView title = findViewById(R.id.user_agreement_title);
        TextView content = findViewById(R.id.user_agreement_content);
        // A missing extra gives a null type, which Retrofit leaves out of the query.
        TMRetrofit.create(Service.class).getAgreement(getIntent().getStringExtra("type"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // JsonObject.get returns null for an absent member, so the call on it throws
                    // and RxJava routes that to the error consumer.
                    title.setText(model.getData().get("title").getAsString());
                    content.setText(model.getData().get("content").getAsString());
                }, e -> Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show());
    }
}
