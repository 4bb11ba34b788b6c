/*
 * Turns message rows into list items, each holding a label and a button. The label is the row id
 * plus one, then a string resource chosen by the type, then the content. Rows whose type is
 * neither "person" nor "global", such as the separators, get an empty label. A row's button sends
 * a "global" message through MainActivity static fields and timer 03, and sends a "person" message
 * through NewTextToIndoor.
 */
package com.drasazo.pma6000;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * 訊息列表的 Adapter
 */
public class MainG10FragmentAdapter extends BaseAdapter {

    private Context mContext;
    private Activity mActivity;
    private List<MainG10FragmentDataObject> data;

    /**
     * Keeps a reference to the caller's list rather than a copy. Changes made to that list show
     * after notifyDataSetChanged.
     */
    public MainG10FragmentAdapter(Activity act, Context context, List<MainG10FragmentDataObject> d) {
        mActivity = act;
        mContext = context;

        data = d;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler handler;
        final MainG10FragmentDataObject thisData = data.get(position);
        // Rows are recycled. A new row is inflated and its views cached in a ViewHandler tag only
        // when no old row is passed in.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_main_g10_fragment_list_row, parent, false);

            handler = new ViewHandler();
            handler.activity_main_g10_fragment_list_row_label = (TextView) convertView.findViewById(R.id.activity_main_g10_fragment_list_row_label);
            handler.activity_main_g10_fragment_list_row_btn = (Button) convertView.findViewById(R.id.activity_main_g10_fragment_list_row_btn);

            convertView.setTag(handler);
        } else {
            handler = (ViewHandler) convertView.getTag();
        }

        // Example: a "person" row with id 5 shows "6. ", then TEXT_Txt096, then the content.
        if (thisData.getType().compareTo("person") == 0) {
            handler.activity_main_g10_fragment_list_row_label.setText((thisData.getId() + 1) + ". " + ((MainActivity) (mActivity)).getResources().getString(R.string.TEXT_Txt096) + thisData.getContent());
        } else if (thisData.getType().compareTo("global") == 0) {
            handler.activity_main_g10_fragment_list_row_label.setText((thisData.getId() + 1) + ". " + ((MainActivity) (mActivity)).getResources().getString(R.string.TEXT_Txt097) + thisData.getContent());
        } else {
            handler.activity_main_g10_fragment_list_row_label.setText("");
        }

        // A new listener is set on every bind and replaces the one from the row's previous data,
        // so a recycled button always acts on its current row. Separator rows only restart timer
        // 04 and play the sound.
        handler.activity_main_g10_fragment_list_row_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MainActivity.timerService.onTimer04Set(900);
                Effects.getInstance().playSound(1);
                if (thisData.getType().compareTo("global") == 0) {
                    MainActivity.textToContent = thisData.getContent();
                    SystemSettings.SS_MainActivity_ActionId = 702;
                    MainActivity.timerService.onTimer03Set(1);
                } else if (thisData.getType().compareTo("person") == 0) {
                    ((MainActivity) (mActivity)).NewTextToIndoor(thisData.getContent());
                }
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    private class ViewHandler {
        TextView activity_main_g10_fragment_list_row_label;
        Button activity_main_g10_fragment_list_row_btn;
    }
}
