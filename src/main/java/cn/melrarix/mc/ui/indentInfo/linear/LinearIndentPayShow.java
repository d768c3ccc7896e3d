/*
 * A vertical layout that shows an ordered list of label and value rows, one inflated
 * item_linear_pay_show row per map entry. setAllViews rebuilds every row, and the LinkedHashMap's
 * insertion order sets the top-to-bottom row order.
 */
package cn.melrarix.mc.ui.indentInfo.linear;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melrarix.mc.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinearIndentPayShow extends LinearLayout{

    Context mContext;

    public LinearIndentPayShow(Context context) {
        super(context);
        init(context);
    }

    public LinearIndentPayShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinearIndentPayShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, and setting the orientation after super means it replaces
     * any orientation given in XML.
     */
    private void init(Context context){
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }


    public void setAllViews(LinkedHashMap<String, String> mData){
        // Clearing first makes each call replace the rows instead of appending to them; a null map
        // throws when entrySet is read.
        removeAllViews();
        for (Map.Entry<String, String> entry : mData.entrySet()) {
            addView(getView(entry.getKey(), entry.getValue()));
        }
    }


    private View getView(String position, String val){
        // With a null parent, the item's root layout_ attributes are not applied, so addView gives
        // it default LayoutParams.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_linear_pay_show, null);
        TextView tvPosition = (TextView) convertView.findViewById(R.id.tv_indent_pad_type_position);
        TextView tvVal = (TextView) convertView.findViewById(R.id.tv_indent_pad_type_val);
        // A null or empty label or value hides that TextView; if both are empty, the row is added
        // with neither text visible.
        if(TextUtils.isEmpty(position)){
            tvPosition.setVisibility(GONE);
        }else{
            tvPosition.setText(position);
        }

        if(TextUtils.isEmpty(val)){
            tvVal.setVisibility(GONE);
        }else {
            tvVal.setText(val);
        }

        return convertView;
    }
}
