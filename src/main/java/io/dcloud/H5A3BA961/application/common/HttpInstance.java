/*
 * Singleton helper that mixes network lookups with picker dialogs. Each list getter hands HttpData
 * a Subscriber and returns a list that the subscriber's onNext fills. What the caller sees in that
 * list depends on when HttpData delivers the response. The province, city and area lists live in
 * fields and are cleared and refilled for each response; the other lists are new for each call.
 * typeDialog and setpickerView build dialogs that write the choice into a TextView, and typeDialog
 * also records the selection in Constent's static fields.
 */
package io.dcloud.H5A3BA961.application.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.adapter.TypeAdapter;
import io.dcloud.H5A3BA961.application.base.MyApplication;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.AreaEntity;
import io.dcloud.H5A3BA961.application.entity.CityEntity;
import io.dcloud.H5A3BA961.application.entity.CitysEntity;
import io.dcloud.H5A3BA961.application.entity.CountryEntity;
import io.dcloud.H5A3BA961.application.entity.DataEntity;
import io.dcloud.H5A3BA961.application.entity.LanguageEntity;
import io.dcloud.H5A3BA961.application.entity.MemberEntity;
import io.dcloud.H5A3BA961.application.entity.ProvincesEntity;
import io.dcloud.H5A3BA961.application.entity.QiniuTokenEntity;
import io.dcloud.H5A3BA961.application.entity.Require2Entity;
import io.dcloud.H5A3BA961.application.entity.TypeEntity;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.MyListView;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.utils.SnackbarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

/**
 * 网络请求单例模式
 */

public class HttpInstance {

    /**
     * Created on the first getInstance call, with no locking.
     */
    private static HttpInstance instance;

    /**
     * Holds the picker most recently built by setpickerView; each call replaces it.
     */
    OptionsPickerView pickerView;

    /**
     * getProvinceList, getCityList and getAreaList return these same list objects on every call
     * and replace their contents when a response arrives, so a list already handed out changes as
     * well.
     */
    List<ProvincesEntity.DataBean> provines = new ArrayList<>();
    List<CitysEntity.DataBean> citys = new ArrayList<>();
    List<AreaEntity.DataBean> areas = new ArrayList<>();

    public static HttpInstance getInstance() {

        if (instance == null) {
            instance = new HttpInstance();
        }

        return instance;
    }


    public void setDate(final TextView tv, Context context) {
        // selectedDate is moved to tomorrow and used both as the initial selection and as the
        // lower bound, so today and earlier dates cannot be chosen.
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 means the last month of the year; only year, month
        // and day are set, and the time of day stays at the current time.
        endDate.set(2050, 11, 31);
        selectedDate.add(Calendar.DAY_OF_MONTH,+1);
        // The flags passed to setType show the three date columns and hide hours, minutes and
        // seconds, and the chosen date is written to tv through getTime.
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true,true,true,false,false,false})
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(selectedDate,endDate)
                .build();

        pvTime.show();
    }

    /**
     * Builds a new SimpleDateFormat with the default locale on each call, and the pattern keeps
     * only the date part of the Date.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 获取所邀请人团客用户
     */
    public List<MemberEntity.DatasBean> getMember() {
        // onError and onCompleted are empty, so a failed request leaves the list empty; entries
        // are added only from a response whose status is 1.
        final List<MemberEntity.DatasBean> members = new ArrayList<>();
        HttpData.getInstance().getMember(new Subscriber<MemberEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MemberEntity o) {
                if (o.getStatus() == 1) {

                    members.addAll(o.getData());

                }

            }
        });
        return members;

    }

    /**
     * 获取国家列表
     *
     * @return
     */
    public List<CountryEntity.DatasBean> getCountry() {
        // Follows the same pattern as getMember: a new list for each call, filled only when status
        // is 1, and left empty on error.
        final List<CountryEntity.DatasBean> countrys = new ArrayList<>();
        HttpData.getInstance().getCountry(new Subscriber<CountryEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CountryEntity o) {
                if (o.getStatus() == 1) {
                    countrys.addAll(o.getData());
                }
            }
        });
        return countrys;
    }

    /**
     * 获取类型列表
     *
     * @return
     */
    public List<TypeEntity.DatasBean> getType() {
        final List<TypeEntity.DatasBean> types = new ArrayList<>();
        HttpData.getInstance().getType(new Subscriber<TypeEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TypeEntity o) {
                if (o.getStatus() == 1) {
                    types.addAll(o.getData());
                }
            }
        });
        return types;
    }

    /**
     * 获取数据列表
     *
     * @return
     */
    public List<DataEntity.DatasBean> getData() {
        final List<DataEntity.DatasBean> datasBeen = new ArrayList<>();
        HttpData.getInstance().getData(new Subscriber<DataEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DataEntity o) {
                if (o.getStatus() == 1) {
                    datasBeen.addAll(o.getData());
                }
            }
        });
        return datasBeen;
    }

    /**
     * 获取需求列表
     *
     * @return
     */
    public List<Require2Entity.DatasBean> getRequire() {
        final List<Require2Entity.DatasBean> datasBeen = new ArrayList<>();
        HttpData.getInstance().getRequire(new Subscriber<Require2Entity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Require2Entity o) {
                if (o.getStatus() == 1) {
                    datasBeen.addAll(o.getData());
                }
            }
        });
        return datasBeen;
    }

    /**
     * 获取城市
     */
    public List<CityEntity.DatasBean> getCity() {
        final List<CityEntity.DatasBean> datasBeen = new ArrayList<>();
        HttpData.getInstance().getCity(new Subscriber<CityEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CityEntity o) {
                if (o.getStatus() == 1) {
                    // This response type exposes its entries through getDatas rather than getData.
                    datasBeen.addAll(o.getDatas());
                }
            }
        });
        return datasBeen;
    }


    /**
     * 获取省
     *
     * @return
     */
    public List<ProvincesEntity.DataBean> getProvinceList() {
        // onNext clears the shared provines field before adding, so a later response replaces the
        // earlier entries instead of appending to them; no status value is consulted.
        HttpData.getInstance().getProvinces(new Subscriber<ProvincesEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ProvincesEntity o) {
                provines.clear();
                provines.addAll(o.getData());

            }
        });
        return provines;
    }

    /**
     * 获取市
     *
     * @return
     */
    public List<CitysEntity.DataBean> getCityList() {
        // Uses the same HttpData.getCity call as getCity above, but with a CitysEntity subscriber,
        // and writes into the shared citys field instead of a new list.
        HttpData.getInstance().getCity(new Subscriber<CitysEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CitysEntity o) {
                citys.clear();
                citys.addAll(o.getData());
            }
        });
        return citys;
    }

    /**
     * 获取区
     *
     * @return
     */
    public List<AreaEntity.DataBean> getAreaList() {
        HttpData.getInstance().getArea(new Subscriber<AreaEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AreaEntity o) {
                areas.clear();
                areas.addAll(o.getData());

            }
        });
        return areas;
    }

    /**
     * 获取语言列表
     */
    public List<LanguageEntity.DatasBean> getLanguage() {
        final List<LanguageEntity.DatasBean> datasBeen = new ArrayList<>();
        HttpData.getInstance().getLanguage(new Subscriber<LanguageEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LanguageEntity o) {
                if (o.getStatus() == 1) {
                    // Copies the entries one at a time; the effect on the returned list is the
                    // same as addAll.
                    for (int i = 0; i < o.getData().size(); i++) {
                        datasBeen.add(o.getData().get(i));
                    }
                }
            }
        });
        return datasBeen;
    }

    /**
     * 获取七牛token
     *
     * @param context
     * @return
     */
    public String getQiniu(final Context context) {
        // A one-element array lets the anonymous Subscriber store the result, because captured
        // locals must be final. The method returns token[0] as it stands when QiniuToken returns.
        // That is the data for code 1, an empty string for any other code, or null if onNext has
        // not run by then.
        final String[] token = {null};
        // The request carries the stored "UserToken" preference, or an empty string when none is
        // stored.
        HttpData.getInstance().QiniuToken(SharedPreferencesUtils.getParam(context, "UserToken", "").toString(), new Subscriber<QiniuTokenEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QiniuTokenEntity entity) {
                if (entity.getCode() == 1) {
                    token[0] = entity.getData();
                } else {
                    token[0] = "";
                }
            }
        });
        return token[0];
    }

    /**
     * The dialog reads and writes the isSelected flags on typeEntitys directly, so the caller's
     * list keeps the selection after the dialog closes.
     */
    public void typeDialog(final Context context, final TextView tv, final List<TypeEntity.DatasBean> typeEntitys) {
        final Dialog dialog = new Dialog(context);

        View view = LayoutInflater.from(context).inflate(R.layout.type_dialog, null);
        MyListView listview = (MyListView) view.findViewById(R.id.listview);

        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        final TypeAdapter myAdapter = new TypeAdapter(context, typeEntitys);

        listview.setAdapter(myAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // For example, with four entries already flagged and selectedNum at 4, tapping a
                // fifth only shows the toast. Tapping a flagged entry clears it and drops the
                // count to 3.
                if (typeEntitys.get(position).isSelected()) {
                    typeEntitys.get(position).setSelected(false);
                    Constent.selectedNum = Constent.selectedNum - 1;
                } else {
                    if (Constent.selectedNum == 4) {
                        Toast.makeText(context, "最多选择四个选项", Toast.LENGTH_SHORT).show();
                    } else {
                        typeEntitys.get(position).setSelected(true);
                        Constent.selectedNum = Constent.selectedNum + 1;
                    }
                }

                // Redraws the rows so the adapter shows the changed flags.
                myAdapter.notifyDataSetChanged();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With "A" (id 3) and "B" (id 7) selected, sb becomes "A,B," and sbNum becomes
                // "3,7,". The trailing commas are cut below, giving "A,B" and "3,7".
                StringBuilder sb = new StringBuilder();
                StringBuilder sbNum = new StringBuilder();
                for (int j = 0; j < typeEntitys.size(); j++) {
                    if (typeEntitys.get(j).isSelected()) {
                        sb.append("" + typeEntitys.get(j).getType());
                        sb.append(",");
                        sbNum.append("" + typeEntitys.get(j).getId());
                        sbNum.append(",");
                    }

                }
                String string = sb.toString();
                String stringNum = sbNum.toString();

                // The cut runs only when something was selected, because substring(0, length - 1)
                // on an empty string would throw.
                if (!FmValueUtil.isStrEmpty(string.trim())) {

                    string = string.substring(0, string.length() - 1);

                }
                if (!FmValueUtil.isStrEmpty(stringNum.trim())) {

                    stringNum = stringNum.substring(0, stringNum.length() - 1);


                }
                //设置类型id
                Constent.selectedTypeNum = stringNum;
                // When nothing is selected, both the TextView and Constent.selectedTypeNum receive
                // empty strings.
                tv.setText(string);
                dialog.dismiss();

            }
        });


        // The content view is set first, then the window is sized to full width and 70 percent of
        // MyApplication.screenHeight; a screen height of 2000 gives 1400.
        dialog.setContentView(view);//自定义的布局

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (MyApplication.screenHeight * 0.7);

        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();


    }


    /**
     * 根据数据列表进行数据选择
     *
     * @param context
     * @param beans
     * @param tv
     */
    public void setpickerView(Context context, final List<String> beans, final TextView tv) {
        // An empty list shows a snackbar anchored on tv instead of a picker, so a picker is never
        // built with no options.
        if (beans.size() == 0) {
            SnackbarUtil.LongSnackbar(tv, "获取数据失败", 2).show();

        } else {

            pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Only the first column index is used, since setPicker is given a single list,
                    // and it indexes straight into beans.
                    String str = beans.get(options1);
                    tv.setText(str);
                }
            })

                    .build();
            pickerView.setPicker(beans);


            pickerView.show();
        }
    }

}
