/*
 * Drives a settings list in which each row shows a label, a value text and up to three buttons,
 * and the row's integer id from getId decides what the buttons do. getView binds one
 * MainG82FragmentDataObject to a recycled row view and refreshes the value of certain ids from
 * static SystemSettings fields. It then installs three click listeners. The single button writes
 * the row id, and for the call-range rows an index, into the shared static
 * SS_MainActivity_ActionId and SS_MainActivity_IdIndex, then arms a timer on
 * MainActivity.timerService. The left and right buttons step a setting backward or forward through
 * its options, updating the data object, the visible text, the static global and GSF's
 * SetParameter, so the new choice survives row recycling.
 */
package com.drasazo.pma6000;

import static com.drasazo.pma6000.GlobalShareFunction.StopSoundSettings;
import static com.drasazo.pma6000.MainActivity.timerService;
import static com.drasazo.pma6000.SystemSettings.*;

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
 * List adapter over a caller-owned list of row objects. The constructor stores the list reference
 * itself rather than a copy, so rows the caller adds or edits appear on the next redraw, and the
 * left and right handlers write their new content and option back into those same elements. Rows
 * are told apart by the id each data object carries, not by their position, so the same id behaves
 * the same wherever it sits in the list.
 */
public class MainG82FragmentAdapter extends BaseAdapter {
    /**
     * Context used for three jobs: getting the LayoutInflater when a row is first built, looking
     * up string resources for option labels, and showing CustomToast messages. It must stay valid
     * for as long as rows can be clicked, because the listeners read it when a button is pressed,
     * not when they are created.
     */
    private Context mContext;
    /**
     * Every listener casts this to MainActivity to reach getGSF(), so the activity passed in must
     * really be a MainActivity. If it is not, the ClassCastException happens on the first button
     * press, not at construction time.
     */
    private Activity mActivity = null;
    /**
     * Rows in display order; getCount, getItem and getView all index straight into it, so its size
     * sets the row count and each position must stay in range while the list is shown.
     */
    private List<MainG82FragmentDataObject> data;

    long todayLong = 0;
    String dateStr = "";
    String timeStr = "";

    /**
     * Stores its three arguments without checking them. A null list only fails later, when
     * getCount or getView dereferences it, and a null context fails when the first row is
     * inflated.
     */
    public MainG82FragmentAdapter(Activity activity, Context context,
            List<MainG82FragmentDataObject> data) {
        mActivity = activity;
        mContext = context;
        this.data = data;
    }

    /**
     * The list size is the row count, so an empty list shows no rows and getView is never called
     * for it.
     */
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the list element itself, so a caller that edits it changes what the next bind
        // displays. An out-of-range position throws from List.get.
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the five child views of one inflated row. One instance is stored as the row's tag, so
     * findViewById runs once per inflated row and not again each time the row is reused for
     * another item.
     */
    private class ViewHandler {
        TextView activity_main_g82_fragment_list_row_label;
        TextView activity_main_g82_fragment_list_row_content;
        Button activity_main_g82_fragment_list_row_btn;
        Button activity_main_g82_fragment_list_row_left_btn;
        Button activity_main_g82_fragment_list_row_right_btn;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewParent) {

        final MainG82FragmentDataObject thisData;

        // The item is read once. The three listeners below capture this reference, so a press acts
        // on the item bound at the last getView call for this row view, not on whatever item the
        // position points to later.
        thisData = data.get(position);

        ViewHandler holder;
        // A null convertView means the list has no recycled row to reuse, so a new row is inflated
        // and its child views are looked up once. Otherwise the cached handler is taken from the
        // tag.
        if (convertView == null) {
            LayoutInflater mIn = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false lets the row layout resolve its layout
            // params against the list, while leaving the list to attach the row itself, as
            // AdapterView requires.
            convertView = mIn.inflate(R.layout.activity_main_g82_fragment_list_row, viewParent, false);

            holder = new ViewHandler();
            holder.activity_main_g82_fragment_list_row_label = (TextView) convertView.findViewById(R.id.activity_main_g82_fragment_list_row_label);
            holder.activity_main_g82_fragment_list_row_content = (TextView) convertView.findViewById(R.id.activity_main_g82_fragment_list_row_content);
            holder.activity_main_g82_fragment_list_row_btn = (Button) convertView.findViewById(R.id.activity_main_g82_fragment_list_row_btn);
            holder.activity_main_g82_fragment_list_row_left_btn = (Button) convertView.findViewById(R.id.activity_main_g82_fragment_list_row_left_btn);
            holder.activity_main_g82_fragment_list_row_right_btn = (Button) convertView.findViewById(R.id.activity_main_g82_fragment_list_row_right_btn);
            // Links the handler to the row view. The else branch below depends on this: a recycled
            // row without this tag would give null, and the next setText would throw.
            convertView.setTag(holder);
        } else {
            // Assumes every recycled view came from this adapter's own inflate branch, since the
            // tag is cast straight to ViewHandler.
            holder = (ViewHandler) convertView.getTag();
        }

        // Label and content are first taken from the data object. For the ids handled in the
        // switch below, content is then replaced by the live global value, so for those rows the
        // stored content is only a fallback.
        holder.activity_main_g82_fragment_list_row_label.setText(thisData.getLabel());
        holder.activity_main_g82_fragment_list_row_content.setText(thisData.getContent());

        // Both branches set visibility explicitly because a recycled row may still carry the
        // previous item's state. INVISIBLE rather than GONE keeps the button's space in the
        // layout, so rows with and without buttons keep the same alignment.
        if (thisData.getBtn() == true) {
            holder.activity_main_g82_fragment_list_row_btn.setText(thisData.getBtnName());
            holder.activity_main_g82_fragment_list_row_btn.setVisibility(View.VISIBLE);
        } else {
            holder.activity_main_g82_fragment_list_row_btn.setText("");
            holder.activity_main_g82_fragment_list_row_btn.setVisibility(View.INVISIBLE);
        }

        // The left and right step buttons are shown or hidden together. No row in this code shows
        // only one of the pair, and the step handlers below assume both are present.
        if (thisData.getLeftRightBtn() == true) {
            holder.activity_main_g82_fragment_list_row_left_btn.setVisibility(View.VISIBLE);
            holder.activity_main_g82_fragment_list_row_right_btn.setVisibility(View.VISIBLE);
        } else {
            holder.activity_main_g82_fragment_list_row_left_btn.setVisibility(View.INVISIBLE);
            holder.activity_main_g82_fragment_list_row_right_btn.setVisibility(View.INVISIBLE);
        }

        // For the listed ids, the value text is rebuilt from static SystemSettings fields on every
        // bind and also written back into the data object. This way a value changed elsewhere
        // appears as soon as the row is drawn again. Ids not listed keep the content already set
        // from the data object.
        switch (thisData.getId())
        {
            // Shows the name of the manager record selected by gIncomingCall2OtherManagerIndex.
            // That index must be valid for managerRecords each time this row is bound, or the get
            // call fails and the whole getView throws.
            case 122:
                thisData.setContent(SystemSettings.managerRecords.get(gIncomingCall2OtherManagerIndex).getName());
                holder.activity_main_g82_fragment_list_row_content.setText(SystemSettings.managerRecords.get(gIncomingCall2OtherManagerIndex).getName());
                break;
            // The stored machineID is passed through packStringToRuleFormatLen before display, and
            // the formatted result, not the raw field, is what goes back into the data object.
            case 203:
                thisData.setContent(packStringToRuleFormatLen(machineID));
                holder.activity_main_g82_fragment_list_row_content.setText(packStringToRuleFormatLen(machineID));
                break;
            // machineSubID is an integer, so it is turned into text with %d. For example, a value
            // of 7 is shown and stored as the string "7".
            case 204:
                thisData.setContent(String.format("%d", machineSubID));
                holder.activity_main_g82_fragment_list_row_content.setText(String.format("%d", machineSubID));
                break;
            // Ids 206, 207, 208 and 215 copy their string globals straight into the content with
            // no formatting, so whatever those fields hold, including an empty string, is shown as
            // it is.
            case 206:
                thisData.setContent(groupRuleFormat);
                holder.activity_main_g82_fragment_list_row_content.setText(groupRuleFormat);
                break;
            case 207:
                thisData.setContent(reportGroup);
                holder.activity_main_g82_fragment_list_row_content.setText(reportGroup);
                break;
            case 208:
                thisData.setContent(reportID);
                holder.activity_main_g82_fragment_list_row_content.setText(reportID);
                break;
            case 215:
                thisData.setContent(gCmsIP);
                holder.activity_main_g82_fragment_list_row_content.setText(gCmsIP);
                break;
            // The manager password global is shown in plain text in the value field, like the
            // other string settings in this switch.
            case 302:
                thisData.setContent(gManagerPassword);
                holder.activity_main_g82_fragment_list_row_content.setText(gManagerPassword);
                break;
            // Ids 304 to 333 map one-to-one onto gCallRange[0] to gCallRange[29], with index = id
            // − 304. For example, id 310 shows gCallRange[6]. gCallRange therefore needs at least
            // 30 entries. The click handler below uses the same offset for
            // SS_MainActivity_IdIndex, so both switches must change together if the mapping moves.
            case 304:
                thisData.setContent(gCallRange[0]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[0]);
                break;
            case 305:
                thisData.setContent(gCallRange[1]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[1]);
                break;
            case 306:
                thisData.setContent(gCallRange[2]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[2]);
                break;
            case 307:
                thisData.setContent(gCallRange[3]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[3]);
                break;
            case 308:
                thisData.setContent(gCallRange[4]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[4]);
                break;
            case 309:
                thisData.setContent(gCallRange[5]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[5]);
                break;
            case 310:
                thisData.setContent(gCallRange[6]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[6]);
                break;
            case 311:
                thisData.setContent(gCallRange[7]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[7]);
                break;
            case 312:
                thisData.setContent(gCallRange[8]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[8]);
                break;
            case 313:
                thisData.setContent(gCallRange[9]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[9]);
                break;
            case 314:
                thisData.setContent(gCallRange[10]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[10]);
                break;
            case 315:
                thisData.setContent(gCallRange[11]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[11]);
                break;
            case 316:
                thisData.setContent(gCallRange[12]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[12]);
                break;
            case 317:
                thisData.setContent(gCallRange[13]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[13]);
                break;
            case 318:
                thisData.setContent(gCallRange[14]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[14]);
                break;
            case 319:
                thisData.setContent(gCallRange[15]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[15]);
                break;
            case 320:
                thisData.setContent(gCallRange[16]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[16]);
                break;
            case 321:
                thisData.setContent(gCallRange[17]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[17]);
                break;
            case 322:
                thisData.setContent(gCallRange[18]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[18]);
                break;
            case 323:
                thisData.setContent(gCallRange[19]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[19]);
                break;
            case 324:
                thisData.setContent(gCallRange[20]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[20]);
                break;
            case 325:
                thisData.setContent(gCallRange[21]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[21]);
                break;
            case 326:
                thisData.setContent(gCallRange[22]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[22]);
                break;
            case 327:
                thisData.setContent(gCallRange[23]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[23]);
                break;
            case 328:
                thisData.setContent(gCallRange[24]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[24]);
                break;
            case 329:
                thisData.setContent(gCallRange[25]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[25]);
                break;
            case 330:
                thisData.setContent(gCallRange[26]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[26]);
                break;
            case 331:
                thisData.setContent(gCallRange[27]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[27]);
                break;
            case 332:
                thisData.setContent(gCallRange[28]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[28]);
                break;
            case 333:
                thisData.setContent(gCallRange[29]);
                holder.activity_main_g82_fragment_list_row_content.setText(gCallRange[29]);
                break;
        }

        holder.activity_main_g82_fragment_list_row_btn.setText(thisData.getBtnName());
        // A new listener is attached on every bind. Because recycled rows carry their old
        // listeners, replacing them each time is what makes the button act on the item now shown
        // and not on the item this view held before.
        holder.activity_main_g82_fragment_list_row_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MainActivity) mActivity).getGSF();
                // Every press of the single button first calls StopSoundSettings, re-arms timer 04
                // with 900 and plays effect 1 through Effects. Only then does it branch on the id.
                // This prelude runs even for ids the switch does not list, and for those nothing
                // else happens.
                StopSoundSettings();
                timerService.onTimer04Set(900);
                Effects.getInstance().playSound(1);
                // The id, not the position, selects the action, so reordering the list does not
                // change what a row's button does. Each branch writes the shared action id before
                // arming the timer, so the value is already in place when onTimer03Set runs.
                switch (thisData.getId()) {
                    // For ids 122 to 302, 803 to 809 (except 805), 999 and 8210, the action id
                    // published is the row id itself, followed by onTimer03Set(1).
                    case 122:
                        SS_MainActivity_ActionId = 122;
                        timerService.onTimer03Set(1);
                        break;
                    case 203:
                        SS_MainActivity_ActionId = 203;
                        timerService.onTimer03Set(1);
                        break;
                    case 204:
                        SS_MainActivity_ActionId = 204;
                        timerService.onTimer03Set(1);
                        break;
                    case 206:
                        SS_MainActivity_ActionId = 206;
                        timerService.onTimer03Set(1);
                        break;
                    case 207:
                        SS_MainActivity_ActionId = 207;
                        timerService.onTimer03Set(1);
                        break;
                    case 208:
                        SS_MainActivity_ActionId = 208;
                        timerService.onTimer03Set(1);
                        break;
                    case 215:
                        SS_MainActivity_ActionId = 215;
                        timerService.onTimer03Set(1);
                        break;
                    case 302:
                        SS_MainActivity_ActionId = 302;
                        timerService.onTimer03Set(1);
                        break;
                    // All thirty call-range rows publish the same action id 304 and tell
                    // themselves apart only by SS_MainActivity_IdIndex. Whoever reads the action
                    // therefore has to read both statics together, and the index must be set
                    // before the timer is armed.
                    case 304:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 0;
                        timerService.onTimer03Set(1);
                        break;
                    // Id 305 gives action 304 with index 1. In general, id n between 304 and 333
                    // gives index n − 304, so id 333 gives index 29, matching gCallRange[29] in
                    // getView.
                    case 305:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 1;
                        timerService.onTimer03Set(1);
                        break;
                    case 306:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 2;
                        timerService.onTimer03Set(1);
                        break;
                    case 307:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 3;
                        timerService.onTimer03Set(1);
                        break;
                    case 308:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 4;
                        timerService.onTimer03Set(1);
                        break;
                    case 309:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 5;
                        timerService.onTimer03Set(1);
                        break;
                    case 310:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 6;
                        timerService.onTimer03Set(1);
                        break;
                    case 311:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 7;
                        timerService.onTimer03Set(1);
                        break;
                    case 312:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 8;
                        timerService.onTimer03Set(1);
                        break;
                    case 313:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 9;
                        timerService.onTimer03Set(1);
                        break;
                    case 314:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 10;
                        timerService.onTimer03Set(1);
                        break;
                    case 315:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 11;
                        timerService.onTimer03Set(1);
                        break;
                    case 316:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 12;
                        timerService.onTimer03Set(1);
                        break;
                    case 317:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 13;
                        timerService.onTimer03Set(1);
                        break;
                    case 318:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 14;
                        timerService.onTimer03Set(1);
                        break;
                    case 319:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 15;
                        timerService.onTimer03Set(1);
                        break;
                    case 320:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 16;
                        timerService.onTimer03Set(1);
                        break;
                    case 321:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 17;
                        timerService.onTimer03Set(1);
                        break;
                    case 322:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 18;
                        timerService.onTimer03Set(1);
                        break;
                    case 323:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 19;
                        timerService.onTimer03Set(1);
                        break;
                    case 324:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 20;
                        timerService.onTimer03Set(1);
                        break;
                    case 325:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 21;
                        timerService.onTimer03Set(1);
                        break;
                    case 326:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 22;
                        timerService.onTimer03Set(1);
                        break;
                    case 327:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 23;
                        timerService.onTimer03Set(1);
                        break;
                    case 328:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 24;
                        timerService.onTimer03Set(1);
                        break;
                    case 329:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 25;
                        timerService.onTimer03Set(1);
                        break;
                    case 330:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 26;
                        timerService.onTimer03Set(1);
                        break;
                    case 331:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 27;
                        timerService.onTimer03Set(1);
                        break;
                    case 332:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 28;
                        timerService.onTimer03Set(1);
                        break;
                    case 333:
                        SS_MainActivity_ActionId = 304;
                        SS_MainActivity_IdIndex = 29;
                        timerService.onTimer03Set(1);
                        break;
                    // Ids 801 and 802 also show the MainShortCutPleaseWait string through
                    // CustomToast, with a duration argument of 4000, before publishing the action.
                    // Ids 803 and up publish without a toast.
                    case 801:
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.MainShortCutPleaseWait), 4000);
                        SS_MainActivity_ActionId = 801;
                        timerService.onTimer03Set(1);
                        break;
                    case 802:
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.MainShortCutPleaseWait), 4000);
                        SS_MainActivity_ActionId = 802;
                        timerService.onTimer03Set(1);
                        break;
                    case 803:
                        SS_MainActivity_ActionId = 803;
                        timerService.onTimer03Set(1);
                        break;
                    case 804:
                        SS_MainActivity_ActionId = 804;
                        timerService.onTimer03Set(1);
                        break;
                    // Id 805 is the only single-button branch that arms timer 08 instead of timer
                    // 03. It still publishes its id into SS_MainActivity_ActionId first.
                    case 805:
                        SS_MainActivity_ActionId = 805;
                        timerService.onTimer08Set(1);
                        break;
                    case 806:
                        SS_MainActivity_ActionId = 806;
                        timerService.onTimer03Set(1);
                        break;
                    case 807:
                        SS_MainActivity_ActionId = 807;
                        timerService.onTimer03Set(1);
                        break;
                    case 808:
                        SS_MainActivity_ActionId = 808;
                        timerService.onTimer03Set(1);
                        break;
                    case 809:
                        SS_MainActivity_ActionId = 809;
                        timerService.onTimer03Set(1);
                        break;
                    // Ids 999 and 8210 follow the same pattern as the 8xx ids: the row id is
                    // copied into the action id and timer 03 is armed with 1.
                    case 999:
                        SS_MainActivity_ActionId = 999;
                        timerService.onTimer03Set(1);
                        break;
                    case 8210:
                        SS_MainActivity_ActionId = 8210;
                        timerService.onTimer03Set(1);
                        break;
                }
            }
        });

        // The anonymous listeners can only capture effectively final locals, and holder is
        // assigned in two branches. This final copy lets the left and right handlers update the
        // row's value text directly, without waiting for the next getView.
        final ViewHandler finalHolder = holder;
        // The left button steps the row's setting one option back, with wrap-around. Each branch
        // sets the new option and content on the data object, updates the visible value text,
        // updates the matching static global and calls SetParameter with the option number as
        // text. Ids not listed only run the prelude.
        holder.activity_main_g82_fragment_list_row_left_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MainActivity) mActivity).getGSF();
                StopSoundSettings();
                timerService.onTimer04Set(900);
                Effects.getInstance().playSound(1);
                switch (thisData.getId()) {
                    // For the language row, every press also shows the please-wait toast and
                    // publishes action 101 through timer 03. This is one of the few left-button
                    // branches, with 104 and 106, that hands work on after the local update.
                    case 101:
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.MainShortCutPleaseWait), 4000);
                        // Language steps 0→1→2→0. This is the same direction as the right button,
                        // so both buttons move forward through the three choices. Any option other
                        // than 0 or 1 falls into the else branch and resets to 0.
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin1));
                            gLanguage = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Language, "1");
                            SS_MainActivity_ActionId = 101;
                            timerService.onTimer03Set(1);
                        } else if (thisData.getSelOption() == 1) {
                            thisData.setSelOption(2);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin2));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin2));
                            gLanguage = 2;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Language, "2");
                            SS_MainActivity_ActionId = 101;
                            timerService.onTimer03Set(1);
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin0));
                            gLanguage = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Language, "0");
                            SS_MainActivity_ActionId = 101;
                            timerService.onTimer03Set(1);
                        }
                        break;
                    // Two-state toggle: 0 becomes 1 and anything else becomes 0, so an unexpected
                    // stored value is pulled back to 0 on the first press. The same shape is used
                    // by ids 103, 105, 106, 116, 117, 118, 121, 124 and 251.
                    case 102:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gTouchEffect = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_TouchEffect, "1");

                            // The prelude already played effect 1 before gTouchEffect changed.
                            // This second call runs only after the flag has been set to 1, so a
                            // press that switches the touch effect on plays the click twice.
                            Effects.getInstance().playSound(1);
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gTouchEffect = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_TouchEffect, "0");
                        }
                        break;
                    // Screensaver toggle. Like 102, it plays effect 1 a second time only when
                    // switching to 1, after gScreensaver and the parameter have been updated.
                    case 103:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin1));
                            gScreensaver = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Screensaver, "1");

                            Effects.getInstance().playSound(1);
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin0));
                            gScreensaver = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Screensaver, "0");
                        }
                        break;
                    // Backlight has three options. The left button steps backward: 0→2, 1→0, 2→1.
                    // An option outside 0..2 matches no case and is left unchanged, but action 104
                    // is still published below.
                    case 104:
                        switch (thisData.getSelOption()) {
                            case 0:
                                thisData.setSelOption(2);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin2));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin2));
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Backlight, "2");
                                gBacklight = 2;
                                break;
                            case 1:
                                thisData.setSelOption(0);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin0));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin0));
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Backlight, "0");
                                gBacklight = 0;
                                break;
                            case 2:
                                thisData.setSelOption(1);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin1));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin1));
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Backlight, "1");
                                gBacklight = 1;
                                break;
                        }
                        // Published after the inner switch, whichever option was chosen, so the
                        // backlight action always follows a left press on this row, even if no
                        // option changed.
                        SS_MainActivity_ActionId = 104;
                        timerService.onTimer03Set(1);
                        break;
                    // Sensor toggle. Here SetParameter runs before gSensor is assigned, the
                    // reverse of most other rows; both happen before the handler returns.
                    case 105:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin1));
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Sensor, "1");
                            gSensor = 1;
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin0));
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Sensor, "0");
                            gSensor = 0;
                        }
                        break;
                    // Time-format toggle. After the flag and parameter change, action 106 is
                    // published through timer 03, as for backlight and language.
                    case 106:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin1));
                            gTimeFormat = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_TimeFormat, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin0));
                            gTimeFormat = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_TimeFormat, "0");
                        }
                        SS_MainActivity_ActionId = 106;
                        timerService.onTimer03Set(1);
                        break;
                    // Indoor ring music ranges from 1 to 10. Left from 1 wraps to 10, and any
                    // other value drops by one. After the step, the sound file for the new index
                    // is previewed.
                    case 108:
                        if (thisData.getSelOption() == 1) {
                            thisData.setSelOption(10);
                            thisData.setContent("10");
                            // The stored content is the bare number, while the visible text adds a
                            // "Music " prefix. A later getView, which redisplays getContent, shows
                            // only the number until the next step rewrites the text.
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("Music 10");
                            gIndoorMusicIndex = 10;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IndoorMusicIndex, "10");
                        } else {
                            // Decrement path: from option 4, the new value is 3. Content becomes
                            // "3", the text becomes "Music 3", gIndoorMusicIndex becomes 3 and
                            // SetParameter receives "3".
                            int xx = thisData.getSelOption() - 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("Music %d", xx));
                            gIndoorMusicIndex = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IndoorMusicIndex, String.format("%d", xx));
                        }

                        // Previews the chosen tune through PlaySoundSettings with arguments 0.2f
                        // and 1 and the asset file numbered like the index, from 0001 to 0010. An
                        // index outside 1..10 matches no case and plays nothing.
                        switch (gIndoorMusicIndex)
                        {
                            case 1:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
                                break;
                            case 2:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
                                break;
                            case 3:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
                                break;
                            case 4:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
                                break;
                            case 5:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
                                break;
                            case 6:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
                                break;
                            case 7:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
                                break;
                            case 8:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
                                break;
                            case 9:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
                                break;
                            case 10:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
                                break;
                        }
                        break;
                    // Same 1..10 range, wrap from 1 to 10 and preview switch as 108, applied to
                    // gSysdoorphoneMusicIndex and its PARAMETER key.
                    case 109:
                        if (thisData.getSelOption() == 1) {
                            thisData.setSelOption(10);
                            thisData.setContent("10");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("Music 10");
                            gSysdoorphoneMusicIndex = 10;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_SysdoorphoneMusicIndex, "10");
                        } else {
                            int xx = thisData.getSelOption() - 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("Music %d", xx));
                            gSysdoorphoneMusicIndex = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_SysdoorphoneMusicIndex, String.format("%d", xx));
                        }

                        switch (gSysdoorphoneMusicIndex)
                        {
                            case 1:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
                                break;
                            case 2:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
                                break;
                            case 3:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
                                break;
                            case 4:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
                                break;
                            case 5:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
                                break;
                            case 6:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
                                break;
                            case 7:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
                                break;
                            case 8:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
                                break;
                            case 9:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
                                break;
                            case 10:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
                                break;
                        }
                        break;
                    // Same stepping and preview as 108 and 109, for gManagerMusicIndex. The three
                    // music rows share one set of ten asset files, so the same index previews the
                    // same file in each row.
                    case 110:
                        if (thisData.getSelOption() == 1) {
                            thisData.setSelOption(10);
                            thisData.setContent("10");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("Music 10");
                            gManagerMusicIndex = 10;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_ManagerMusicIndex, "10");
                        } else {
                            int xx = thisData.getSelOption() - 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("Music %d", xx));
                            gManagerMusicIndex = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_ManagerMusicIndex, String.format("%d", xx));
                        }

                        switch (gManagerMusicIndex)
                        {
                            case 1:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
                                break;
                            case 2:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
                                break;
                            case 3:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
                                break;
                            case 4:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
                                break;
                            case 5:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
                                break;
                            case 6:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
                                break;
                            case 7:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
                                break;
                            case 8:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
                                break;
                            case 9:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
                                break;
                            case 10:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
                                break;
                        }
                        break;
                    // Bell volume ranges from 1 to 10. Left from 1 wraps to 10, and any other
                    // value drops by one. Unlike the music rows, the visible text is the bare
                    // number with no prefix, and no preview sound is played.
                    case 111:
                        if (thisData.getSelOption() == 1) {
                            thisData.setSelOption(10);
                            thisData.setContent("10");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("10");
                            gBell4Volume = 10;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Bell4Volume, "10");
                        } else {
                            int xx = thisData.getSelOption() - 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("%d", xx));
                            gBell4Volume = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Bell4Volume, String.format("%d", xx));
                        }
                        break;
                    // Intercom volume ranges from 0 to 10, one step wider than bell volume. Left
                    // wraps only from 0 to 10, so from 1 it goes down to 0.
                    case 112:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(10);
                            thisData.setContent("10");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("10");
                            gIntercomVolume = 10;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomVolume, "10");
                        } else {
                            int xx = thisData.getSelOption() - 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("%d", xx));
                            gIntercomVolume = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomVolume, String.format("%d", xx));
                        }
                        break;
                    // Options 0..5 stand for 30, 60, 90, 120, 150 and 180 sec, that is 30 ×
                    // (option + 1) seconds. Left steps down and wraps 0→5. For example, option 3
                    // ("120 sec") goes to 2 ("90 sec"), and the stored parameter is the index "2",
                    // not the seconds. Options outside 0..5 are left unchanged.
                    case 113:
                        switch (thisData.getSelOption()) {
                            case 0:
                                thisData.setSelOption(5);
                                thisData.setContent("180 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("180 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "5");
                                gIntercomTimer = 5;
                                break;
                            case 1:
                                thisData.setSelOption(0);
                                thisData.setContent("30 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("30 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "0");
                                gIntercomTimer = 0;
                                break;
                            case 2:
                                thisData.setSelOption(1);
                                thisData.setContent("60 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("60 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "1");
                                gIntercomTimer = 1;
                                break;
                            case 3:
                                thisData.setSelOption(2);
                                thisData.setContent("90 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("90 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "2");
                                gIntercomTimer = 2;
                                break;
                            case 4:
                                thisData.setSelOption(3);
                                thisData.setContent("120 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("120 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "3");
                                gIntercomTimer = 3;
                                break;
                            case 5:
                                thisData.setSelOption(4);
                                thisData.setContent("150 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("150 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "4");
                                gIntercomTimer = 4;
                                break;
                        }
                        break;
                    // Locker start time ranges from 1 to 10. Left wraps 1→10, and the shown and
                    // stored content appends " sec" to the number, while SetParameter gets only
                    // the number. For example, 5 goes to 4, shown as "4 sec", parameter "4".
                    case 114:
                        if (thisData.getSelOption() == 1) {
                            thisData.setSelOption(10);
                            thisData.setContent("10 sec");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("10 sec");
                            gLockerStartTime = 10;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStartTime, "10");
                        } else {
                            int xx = thisData.getSelOption() - 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx) + " sec");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("%d", xx) + " sec");
                            gLockerStartTime = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStartTime, String.format("%d", xx));
                        }
                        break;
                    // Locker status type has four options, 0 to 3, each shown with its own string
                    // resource. Left steps down: 0→3, 1→0, 2→1, 3→2. Values outside 0..3 are left
                    // unchanged.
                    case 115:
                        switch (thisData.getSelOption()) {
                            case 0:
                                thisData.setSelOption(3);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin3));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin3));
                                gLockerStatusType = 3;
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStatusType, "3");
                                break;
                            case 1:
                                thisData.setSelOption(0);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin0));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin0));
                                gLockerStatusType = 0;
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStatusType, "0");
                                break;
                            case 2:
                                thisData.setSelOption(1);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin1));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin1));
                                gLockerStatusType = 1;
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStatusType, "1");
                                break;
                            case 3:
                                thisData.setSelOption(2);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin2));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin2));
                                gLockerStatusType = 2;
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStatusType, "2");
                                break;
                        }
                        break;
                    // On/off rows 116, 117, 118, 121 and 124 all reuse the Item2 option strings
                    // for their labels, so they show the same two texts as the touch-effect row.
                    // Each writes its own global and PARAMETER key.
                    case 116:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gDeploy = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Deploy, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gDeploy = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Deploy, "0");
                        }
                        break;
                    case 117:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gAlarmCheckMachineID = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmCheckMachineID, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gAlarmCheckMachineID = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmCheckMachineID, "0");
                        }
                        break;
                    case 118:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gAlarmAck = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmAck, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gAlarmAck = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmAck, "0");
                        }
                        break;
                    // Alarm sound time uses the same 0..5 index and 30-second steps as the
                    // intercom timer. Left wraps 0→5, so "30 sec" goes to "180 sec".
                    case 119:
                        switch (thisData.getSelOption()) {
                            case 0:
                                thisData.setSelOption(5);
                                thisData.setContent("180 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("180 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "5");
                                gAlarmPlaySoundTime = 5;
                                break;
                            case 1:
                                thisData.setSelOption(0);
                                thisData.setContent("30 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("30 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "0");
                                gAlarmPlaySoundTime = 0;
                                break;
                            case 2:
                                thisData.setSelOption(1);
                                thisData.setContent("60 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("60 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "1");
                                gAlarmPlaySoundTime = 1;
                                break;
                            case 3:
                                thisData.setSelOption(2);
                                thisData.setContent("90 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("90 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "2");
                                gAlarmPlaySoundTime = 2;
                                break;
                            case 4:
                                thisData.setSelOption(3);
                                thisData.setContent("120 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("120 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "3");
                                gAlarmPlaySoundTime = 3;
                                break;
                            case 5:
                                thisData.setSelOption(4);
                                thisData.setContent("150 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("150 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "4");
                                gAlarmPlaySoundTime = 4;
                                break;
                        }
                        break;
                    // Alarm volume ranges from 1 to 15, wider than the other volume rows. Left
                    // wraps 1→15, and any other value drops by one, shown as the bare number.
                    case 120:
                        if (thisData.getSelOption() == 1) {
                            thisData.setSelOption(15);
                            thisData.setContent("15");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("15");
                            gAlarmPlaySoundVolume = 15;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundVolume, "15");
                        } else {
                            int xx = thisData.getSelOption() - 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("%d", xx));
                            gAlarmPlaySoundVolume = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundVolume, String.format("%d", xx));
                        }
                        break;
                    // Toggles gIncomingCall2OtherManager. This row only switches the flag;
                    // choosing which manager record is used happens through row 122's single
                    // button, whose name getView reads from managerRecords.
                    case 121:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gIncomingCall2OtherManager = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IncomingCall2OtherManager, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gIncomingCall2OtherManager = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IncomingCall2OtherManager, "0");
                        }
                        break;
                    case 124:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gOpenDoorPrompt = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorPrompt, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gOpenDoorPrompt = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorPrompt, "0");
                        }
                        break;
                    // The IoT call toggle uses its own iot_call0_setting and iot_call1_setting
                    // strings. Like 102 and 103, it plays effect 1 again when switching to 1.
                    case 251:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.iot_call1_setting));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.iot_call1_setting));
                            gIot_call = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Iot_call, "1");

                            Effects.getInstance().playSound(1);
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.iot_call0_setting));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.iot_call0_setting));
                            gIot_call = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Iot_call, "0");
                        }
                        break;
                    // Door-open alarm time uses the same 0..5 index to 30–180 sec mapping as 113
                    // and 119. Left steps down and wraps 0→5, and the index is what gets stored.
                    case 303:
                        switch (thisData.getSelOption()) {
                            case 0:
                                thisData.setSelOption(5);
                                thisData.setContent("180 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("180 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "5");
                                gOpenDoorAlarmTime = 5;
                                break;
                            case 1:
                                thisData.setSelOption(0);
                                thisData.setContent("30 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("30 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "0");
                                gOpenDoorAlarmTime = 0;
                                break;
                            case 2:
                                thisData.setSelOption(1);
                                thisData.setContent("60 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("60 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "1");
                                gOpenDoorAlarmTime = 1;
                                break;
                            case 3:
                                thisData.setSelOption(2);
                                thisData.setContent("90 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("90 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "2");
                                gOpenDoorAlarmTime = 2;
                                break;
                            case 4:
                                thisData.setSelOption(3);
                                thisData.setContent("120 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("120 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "3");
                                gOpenDoorAlarmTime = 3;
                                break;
                            case 5:
                                thisData.setSelOption(4);
                                thisData.setContent("150 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("150 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "4");
                                gOpenDoorAlarmTime = 4;
                                break;
                        }
                        break;

                }
            }
        });

        // The right button mirrors the left one and steps each setting forward, with the same
        // prelude and the same write order: data object, visible text, global, SetParameter. For
        // two-state rows and for language, both buttons behave the same.
        holder.activity_main_g82_fragment_list_row_right_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MainActivity) mActivity).getGSF();
                StopSoundSettings();
                timerService.onTimer04Set(900);
                Effects.getInstance().playSound(1);
                switch (thisData.getId()) {
                    // Language goes forward 0→1→2→0 here as well, with the same toast and action
                    // 101. Options other than 0 and 1 reset to 0.
                    case 101:
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.MainShortCutPleaseWait), 4000);
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin1));
                            gLanguage = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Language, "1");
                            SS_MainActivity_ActionId = 101;
                            timerService.onTimer03Set(1);
                        } else if (thisData.getSelOption() == 1) {
                            thisData.setSelOption(2);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin2));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin2));
                            gLanguage = 2;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Language, "2");
                            SS_MainActivity_ActionId = 101;
                            timerService.onTimer03Set(1);
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin0));
                            gLanguage = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Language, "0");
                            SS_MainActivity_ActionId = 101;
                            timerService.onTimer03Set(1);
                        }
                        break;
                    // Two-state toggle with the same extra click sound on switching to 1 as the
                    // left handler. For toggles the direction of the press does not matter.
                    case 102:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gTouchEffect = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_TouchEffect, "1");

                            Effects.getInstance().playSound(1);
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gTouchEffect = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_TouchEffect, "0");
                        }
                        break;
                    case 103:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin1));
                            gScreensaver = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Screensaver, "1");

                            Effects.getInstance().playSound(1);
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin0));
                            gScreensaver = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Screensaver, "0");
                        }
                        break;
                    // Backlight forward: 0→1, 1→2, 2→0. Out-of-range options are left unchanged.
                    // Action 104 is published after the switch in every case.
                    case 104:
                        switch (thisData.getSelOption()) {
                            case 0:
                                thisData.setSelOption(1);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin1));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin1));
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Backlight, "1");
                                gBacklight = 1;
                                break;
                            case 1:
                                thisData.setSelOption(2);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin2));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin2));
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Backlight, "2");
                                gBacklight = 2;
                                break;
                            case 2:
                                thisData.setSelOption(0);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin0));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin0));
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Backlight, "0");
                                gBacklight = 0;
                                break;
                        }
                        SS_MainActivity_ActionId = 104;
                        timerService.onTimer03Set(1);
                        break;
                    case 105:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin1));
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Sensor, "1");
                            gSensor = 1;
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin0));
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Sensor, "0");
                            gSensor = 0;
                        }
                        break;
                    case 106:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin1));
                            gTimeFormat = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_TimeFormat, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin0));
                            gTimeFormat = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_TimeFormat, "0");
                        }
                        SS_MainActivity_ActionId = 106;
                        timerService.onTimer03Set(1);
                        break;
                    // Music forward: 10 wraps to 1, any other value rises by one, then the
                    // matching file is previewed. For example, from 9 the index becomes 10 and
                    // file 0010 plays. From 10 it returns to 1 and file 0001 plays.
                    case 108:
                        if (thisData.getSelOption() == 10) {
                            thisData.setSelOption(1);
                            thisData.setContent("1");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("Music 1");
                            gIndoorMusicIndex = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IndoorMusicIndex, "1");
                        } else {
                            // Increment path: from option 2, xx is 3, so content becomes "3", the
                            // text "Music 3", and the global and parameter both become 3.
                            int xx = thisData.getSelOption() + 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("Music %d", xx));
                            gIndoorMusicIndex = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IndoorMusicIndex, String.format("%d", xx));
                        }

                        // Same ten-way preview as on the left. Only indexes 1 to 10 play a file,
                        // at the same 0.2f argument.
                        switch (gIndoorMusicIndex)
                        {
                            case 1:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
                                break;
                            case 2:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
                                break;
                            case 3:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
                                break;
                            case 4:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
                                break;
                            case 5:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
                                break;
                            case 6:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
                                break;
                            case 7:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
                                break;
                            case 8:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
                                break;
                            case 9:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
                                break;
                            case 10:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
                                break;
                        }
                        break;
                    // Doorphone tune forward: 10 wraps to 1, otherwise up by one, with the same
                    // preview as 108.
                    case 109:
                        if (thisData.getSelOption() == 10) {
                            thisData.setSelOption(1);
                            thisData.setContent("1");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("Music 1");
                            gSysdoorphoneMusicIndex = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_SysdoorphoneMusicIndex, "1");
                        } else {
                            int xx = thisData.getSelOption() + 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("Music %d", xx));
                            gSysdoorphoneMusicIndex = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_SysdoorphoneMusicIndex, String.format("%d", xx));
                        }

                        switch (gSysdoorphoneMusicIndex)
                        {
                            case 1:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
                                break;
                            case 2:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
                                break;
                            case 3:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
                                break;
                            case 4:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
                                break;
                            case 5:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
                                break;
                            case 6:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
                                break;
                            case 7:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
                                break;
                            case 8:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
                                break;
                            case 9:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
                                break;
                            case 10:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
                                break;
                        }
                        break;
                    // Manager tune forward, using the same wrap and preview pattern applied to
                    // gManagerMusicIndex.
                    case 110:
                        if (thisData.getSelOption() == 10) {
                            thisData.setSelOption(1);
                            thisData.setContent("1");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("Music 1");
                            gManagerMusicIndex = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_ManagerMusicIndex, "1");
                        } else {
                            int xx = thisData.getSelOption() + 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("Music %d", xx));
                            gManagerMusicIndex = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_ManagerMusicIndex, String.format("%d", xx));
                        }

                        switch (gManagerMusicIndex)
                        {
                            case 1:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
                                break;
                            case 2:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
                                break;
                            case 3:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
                                break;
                            case 4:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
                                break;
                            case 5:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
                                break;
                            case 6:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
                                break;
                            case 7:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
                                break;
                            case 8:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
                                break;
                            case 9:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
                                break;
                            case 10:
                                ((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
                                break;
                        }
                        break;
                    // This check is ≥ 10 rather than == 10, so an option above the range also
                    // wraps to 1 instead of climbing further. For example, 10 goes to 1, and 12
                    // also goes to 1.
                    case 111:
                        if (thisData.getSelOption() >= 10) {
                            thisData.setSelOption(1);
                            thisData.setContent("1");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("1");
                            gBell4Volume = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Bell4Volume, "1");
                        } else {
                            int xx = thisData.getSelOption() + 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("%d", xx));
                            gBell4Volume = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Bell4Volume, String.format("%d", xx));
                        }
                        break;
                    // Intercom volume forward wraps ≥ 10 to 0, keeping the 0..10 range that the
                    // left handler uses. From 9 it goes to 10, and from 10 it goes to 0.
                    case 112:
                        if (thisData.getSelOption() >= 10) {
                            thisData.setSelOption(0);
                            thisData.setContent("0");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("0");
                            gIntercomVolume = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomVolume, "0");
                        } else {
                            int xx = thisData.getSelOption() + 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("%d", xx));
                            gIntercomVolume = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomVolume, String.format("%d", xx));
                        }
                        break;
                    // Intercom timer forward: 0→1→…→5→0. For example, option 4 ("150 sec") becomes
                    // 5 ("180 sec"), and option 5 wraps to 0 ("30 sec").
                    case 113:
                        switch (thisData.getSelOption()) {
                            case 0:
                                thisData.setSelOption(1);
                                thisData.setContent("60 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("60 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "1");
                                gIntercomTimer = 1;
                                break;
                            case 1:
                                thisData.setSelOption(2);
                                thisData.setContent("90 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("90 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "2");
                                gIntercomTimer = 2;
                                break;
                            case 2:
                                thisData.setSelOption(3);
                                thisData.setContent("120 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("120 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "3");
                                gIntercomTimer = 3;
                                break;
                            case 3:
                                thisData.setSelOption(4);
                                thisData.setContent("150 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("150 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "4");
                                gIntercomTimer = 4;
                                break;
                            case 4:
                                thisData.setSelOption(5);
                                thisData.setContent("180 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("180 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "5");
                                gIntercomTimer = 5;
                                break;
                            case 5:
                                thisData.setSelOption(0);
                                thisData.setContent("30 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("30 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IntercomTimer, "0");
                                gIntercomTimer = 0;
                                break;
                        }
                        break;
                    // Locker start time forward wraps 10→1. Otherwise it adds one and appends "
                    // sec" to the content and the visible text, while the parameter keeps only the
                    // number.
                    case 114:
                        if (thisData.getSelOption() == 10) {
                            thisData.setSelOption(1);
                            thisData.setContent("1 sec");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("1 sec");
                            gLockerStartTime = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStartTime, "1");
                        } else {
                            int xx = thisData.getSelOption() + 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx) + " sec");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("%d", xx) + " sec");
                            gLockerStartTime = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStartTime, String.format("%d", xx));
                        }
                        break;
                    // Locker status type forward: 0→1→2→3→0, each with its string resource. Values
                    // outside 0..3 are left unchanged.
                    case 115:
                        switch (thisData.getSelOption()) {
                            case 0:
                                thisData.setSelOption(1);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin1));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin1));
                                gLockerStatusType = 1;
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStatusType, "1");
                                break;
                            case 1:
                                thisData.setSelOption(2);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin2));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin2));
                                gLockerStatusType = 2;
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStatusType, "2");
                                break;
                            case 2:
                                thisData.setSelOption(3);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin3));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin3));
                                gLockerStatusType = 3;
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStatusType, "3");
                                break;
                            case 3:
                                thisData.setSelOption(0);
                                thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin0));
                                finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin0));
                                gLockerStatusType = 0;
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_LockerStatusType, "0");
                                break;
                        }
                        break;
                    // Right-button on/off handlers for 116, 117, 118, 121 and 124 are identical to
                    // the left ones: 0 becomes 1 and anything else becomes 0.
                    case 116:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gDeploy = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Deploy, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gDeploy = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Deploy, "0");
                        }
                        break;
                    case 117:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gAlarmCheckMachineID = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmCheckMachineID, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gAlarmCheckMachineID = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmCheckMachineID, "0");
                        }
                        break;
                    case 118:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gAlarmAck = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmAck, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gAlarmAck = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmAck, "0");
                        }
                        break;
                    // Alarm sound time forward wraps 5→0. For example, option 2 ("90 sec") becomes
                    // 3 ("120 sec"), and 3 is the value stored.
                    case 119:
                        switch (thisData.getSelOption()) {
                            case 0:
                                thisData.setSelOption(1);
                                thisData.setContent("60 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("60 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "1");
                                gAlarmPlaySoundTime = 1;
                                break;
                            case 1:
                                thisData.setSelOption(2);
                                thisData.setContent("90 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("90 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "2");
                                gAlarmPlaySoundTime = 2;
                                break;
                            case 2:
                                thisData.setSelOption(3);
                                thisData.setContent("120 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("120 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "3");
                                gAlarmPlaySoundTime = 3;
                                break;
                            case 3:
                                thisData.setSelOption(4);
                                thisData.setContent("150 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("150 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "4");
                                gAlarmPlaySoundTime = 4;
                                break;
                            case 4:
                                thisData.setSelOption(5);
                                thisData.setContent("180 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("180 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "5");
                                gAlarmPlaySoundTime = 5;
                                break;
                            case 5:
                                thisData.setSelOption(0);
                                thisData.setContent("30 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("30 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "0");
                                gAlarmPlaySoundTime = 0;
                                break;
                        }
                        break;
                    // Alarm volume forward wraps only from exactly 15 to 1. Otherwise it adds one,
                    // so a value starting at 15 goes back to 1, and 14 goes to 15.
                    case 120:
                        if (thisData.getSelOption() == 15) {
                            thisData.setSelOption(1);
                            thisData.setContent("1");
                            finalHolder.activity_main_g82_fragment_list_row_content.setText("1");
                            gAlarmPlaySoundVolume = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundVolume, "1");
                        } else {
                            int xx = thisData.getSelOption() + 1;
                            thisData.setSelOption(xx);
                            thisData.setContent(String.format("%d", xx));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(String.format("%d", xx));
                            gAlarmPlaySoundVolume = xx;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_AlarmPlaySoundVolume, String.format("%d", xx));
                        }
                        break;
                    case 121:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gIncomingCall2OtherManager = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IncomingCall2OtherManager, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gIncomingCall2OtherManager = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_IncomingCall2OtherManager, "0");
                        }
                        break;
                    case 124:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
                            gOpenDoorPrompt = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorPrompt, "1");
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
                            gOpenDoorPrompt = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorPrompt, "0");
                        }
                        break;
                    // The IoT call toggle behaves the same as on the left, including the second
                    // click sound when it becomes 1.
                    case 251:
                        if (thisData.getSelOption() == 0) {
                            thisData.setSelOption(1);
                            thisData.setContent(mContext.getResources().getString(R.string.iot_call1_setting));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.iot_call1_setting));
                            gIot_call = 1;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Iot_call, "1");

                            Effects.getInstance().playSound(1);
                        } else {
                            thisData.setSelOption(0);
                            thisData.setContent(mContext.getResources().getString(R.string.iot_call0_setting));
                            finalHolder.activity_main_g82_fragment_list_row_content.setText(mContext.getResources().getString(R.string.iot_call0_setting));
                            gIot_call = 0;
                            ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_Iot_call, "0");
                        }
                        break;
                    // Door-open alarm time forward: 0→1→…→5→0, the same 30-second steps. For
                    // example, option 5 ("180 sec") wraps to 0 ("30 sec").
                    case 303:
                        switch (thisData.getSelOption()) {
                            case 0:
                                thisData.setSelOption(1);
                                thisData.setContent("60 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("60 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "1");
                                gOpenDoorAlarmTime = 1;
                                break;
                            case 1:
                                thisData.setSelOption(2);
                                thisData.setContent("90 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("90 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "2");
                                gOpenDoorAlarmTime = 2;
                                break;
                            case 2:
                                thisData.setSelOption(3);
                                thisData.setContent("120 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("120 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "3");
                                gOpenDoorAlarmTime = 3;
                                break;
                            case 3:
                                thisData.setSelOption(4);
                                thisData.setContent("150 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("150 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "4");
                                gOpenDoorAlarmTime = 4;
                                break;
                            case 4:
                                thisData.setSelOption(5);
                                thisData.setContent("180 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("180 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "5");
                                gOpenDoorAlarmTime = 5;
                                break;
                            case 5:
                                thisData.setSelOption(0);
                                thisData.setContent("30 sec");
                                finalHolder.activity_main_g82_fragment_list_row_content.setText("30 sec");
                                ((MainActivity) mActivity).getGSF().SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "0");
                                gOpenDoorAlarmTime = 0;
                                break;
                        }
                        break;

                }
            }
        });

        // Returns the same view that was passed in, or the newly inflated one, so the list can
        // recycle it again. The data, the handler tag and the three listeners are now all set for
        // the current item.
        return convertView;
    }
}
