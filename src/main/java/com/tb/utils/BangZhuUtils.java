/*
 * Builds and shows a modal dialog whose inflated content holds eleven collapsible sections, each a
 * TextView header paired with a LinearLayout body, and makes them behave as an accordion in which
 * at most one body is visible at a time. Each call inflates a fresh view, hides every body, marks
 * every header with the "more" image, sizes the window to five sixths of the display width, and
 * then attaches one click listener per header. The listeners share a final eleven-slot boolean
 * array, where slot i is true exactly when body i is shown and header i shows "more_unfold".
 * Opening a section closes all others and clears their flags, so a later tap on any header always
 * opens it.
 */
package com.tb.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tb.R;

/**
 * Holds only a static method and no fields, so nothing persists between calls; every invocation
 * gets its own dialog, views and flag array.
 */
public class BangZhuUtils {
    /**
     * Must run on the UI thread, since it creates views, shows a dialog and registers listeners. v
     * only supplies the context for the builder and the inflater, while activity supplies the
     * window manager used to measure the display width; both must be non-null or the first call on
     * them throws NullPointerException.
     */
    public static void BangZhuAnNiu(View v,Activity activity){
        // The dialog is built from v's context, not from activity, so its theme and window come
        // from whatever context the clicked view carries.
        AlertDialog.Builder dialogBuils = new AlertDialog.Builder(v.getContext());
        LayoutInflater factory = LayoutInflater.from(v.getContext());
        // Inflated with no parent, so the root is not attached anywhere until setView hands it to
        // the dialog; the window width is set explicitly after show() below rather than taken from
        // the layout.
        View bangzhuView = factory.inflate(R.layout.item_bangzhu, null);
        dialogBuils.setView(bangzhuView);
        // Created but not yet shown; the listeners below capture this final reference together
        // with the views, and all of them live only as long as this dialog.
        final AlertDialog alertDialog = dialogBuils.create();
        // Eleven section bodies, looked up in the inflated view; findViewById returns null for an
        // id the layout lacks, so item_bangzhu must define every one of these ids or the first
        // setVisibility call throws NullPointerException.
        final LinearLayout gsLayout = bangzhuView.findViewById(R.id.bangzhu_gslayout);
        final LinearLayout zyLayout = bangzhuView.findViewById(R.id.bangzhu_zylayout);
        final LinearLayout bxLayout = bangzhuView.findViewById(R.id.bangzhu_bxlayout);
        final LinearLayout bdLayout = bangzhuView.findViewById(R.id.bangzhu_bdlayout);
        final LinearLayout scbdLayout = bangzhuView.findViewById(R.id.bangzhu_scbdlayout);
        final LinearLayout zengjiaLayout = bangzhuView.findViewById(R.id.bangzhu_zengjialayout);
        final LinearLayout shanchuLayout = bangzhuView.findViewById(R.id.bangzhu_shanchulayout);
        final LinearLayout genggaiLayout = bangzhuView.findViewById(R.id.bangzhu_genggailayout);
        final LinearLayout excelLayout = bangzhuView.findViewById(R.id.bangzhu_Excellayout);
        final LinearLayout qiehuanLayout = bangzhuView.findViewById(R.id.bangzhu_qiehuanlayout);
        final LinearLayout lianxiLayout = bangzhuView.findViewById(R.id.bangzhu_lianxilayout);
        // The eleven headers, in the same order as the bodies above; together they fix the flag
        // index used by every listener: 0 gs, 1 zy, 2 bx, 3 bd, 4 scbd, 5 zj/zengjia, 6
        // sc/shanchu, 7 gg/genggai, 8 excel, 9 qh/qiehuan, 10 lx/lianxi.
        final TextView gsText = bangzhuView.findViewById(R.id.bangzhu_gs);
        final TextView zyText = bangzhuView.findViewById(R.id.bangzhu_zy);
        final TextView bxText = bangzhuView.findViewById(R.id.bangzhu_bx);
        final TextView bdText = bangzhuView.findViewById(R.id.bangzhu_bd);
        final TextView scbdText = bangzhuView.findViewById(R.id.bangzhu_scbd);
        final TextView zjText = bangzhuView.findViewById(R.id.bangzhu_zj);
        final TextView scText = bangzhuView.findViewById(R.id.bangzhu_sc);
        final TextView ggText = bangzhuView.findViewById(R.id.bangzhu_gg);
        final TextView excelText = bangzhuView.findViewById(R.id.bangzhu_excel);
        final TextView qhText = bangzhuView.findViewById(R.id.bangzhu_qh);
        final TextView lxText = bangzhuView.findViewById(R.id.bangzhu_lx);
        // Every body starts GONE, which takes it out of layout entirely, so the dialog opens
        // showing only the list of headers.
        gsLayout.setVisibility(View.GONE);
        zyLayout.setVisibility(View.GONE);
        bxLayout.setVisibility(View.GONE);
        bdLayout.setVisibility(View.GONE);
        scbdLayout.setVisibility(View.GONE);
        zengjiaLayout.setVisibility(View.GONE);
        shanchuLayout.setVisibility(View.GONE);
        genggaiLayout.setVisibility(View.GONE);
        excelLayout.setVisibility(View.GONE);
        qiehuanLayout.setVisibility(View.GONE);
        lianxiLayout.setVisibility(View.GONE);
        // Every header starts with the "more" background; "more_unfold" is set only on the header
        // whose body is open, so the images must stay in step with the flags.
        gsText.setBackgroundResource(R.mipmap.more);
        zyText.setBackgroundResource(R.mipmap.more);
        bxText.setBackgroundResource(R.mipmap.more);
        bdText.setBackgroundResource(R.mipmap.more);
        scbdText.setBackgroundResource(R.mipmap.more);
        zjText.setBackgroundResource(R.mipmap.more);
        scText.setBackgroundResource(R.mipmap.more);
        ggText.setBackgroundResource(R.mipmap.more);
        excelText.setBackgroundResource(R.mipmap.more);
        qhText.setBackgroundResource(R.mipmap.more);
        lxText.setBackgroundResource(R.mipmap.more);
        // The window size is applied after show(), with the width fixed in pixels and the height
        // wrapping the content, so the dialog grows and shrinks as sections open and close.
        alertDialog.show();
        // Takes the raw display width, runs it through DpPxUtils.px2dip, multiplies by 5 and
        // divides by 6, then passes that through DpPxUtils.dip2px; for example, if px2dip returns
        // 360, then 360*5/6 is 300 and dip2px(activity, 300) becomes the width. Multiplication
        // happens before division, so with integer values 361 gives 1805/6, which truncates to
        // 300.
        alertDialog.getWindow().setLayout(DpPxUtils.dip2px(activity,DpPxUtils.px2dip(activity,activity.getWindowManager().getDefaultDisplay().getWidth())*5/6),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside the dialog no longer dismisses it, so it closes only through other
        // means such as cancellation or code that calls dismiss.
        alertDialog.setCanceledOnTouchOutside(false);
        // An anonymous listener may only use final or effectively final locals, so the open/closed
        // state lives in the slots of a final array, which each listener can still change; index i
        // pairs with header and body i as listed above.
        final boolean bzBoolean[] = new boolean[11];
        // All eleven flags start false, matching the collapsed state set up above; the state must
        // agree, because each listener decides whether to open or close purely from its own flag.
        bzBoolean[0] = false;
        bzBoolean[1] = false;
        bzBoolean[2] = false;
        bzBoolean[3] = false;
        bzBoolean[4] = false;
        bzBoolean[5] = false;
        bzBoolean[6] = false;
        bzBoolean[7] = false;
        bzBoolean[8] = false;
        bzBoolean[9] = false;
        bzBoolean[10] = false;
        // Index 0: tapping gs flips flag 0 and then branches on the new value. Trace: all closed,
        // tap gs gives flag 0 true and its body is shown; tap zy sets flag 1 true and clears flag
        // 0; tap gs again finds false, flips to true and opens it rather than needing a second
        // tap.
        gsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip must happen before the test, since the branch reads the new value: true
                // means this tap opens the section, false means it closes it.
                bzBoolean[0] = !bzBoolean[0];
                if (bzBoolean[0]){
                    // Opening path: swap this header to "more_unfold", show its body and hide
                    // every other body, so only one section is visible at a time.
                    gsText.setBackgroundResource(R.mipmap.more_unfold);
                    gsLayout.setVisibility(View.VISIBLE);
                    zyLayout.setVisibility(View.GONE);
                    bxLayout.setVisibility(View.GONE);
                    bdLayout.setVisibility(View.GONE);
                    scbdLayout.setVisibility(View.GONE);
                    zengjiaLayout.setVisibility(View.GONE);
                    shanchuLayout.setVisibility(View.GONE);
                    genggaiLayout.setVisibility(View.GONE);
                    excelLayout.setVisibility(View.GONE);
                    qiehuanLayout.setVisibility(View.GONE);
                    lianxiLayout.setVisibility(View.GONE);
                    // Clearing every other flag keeps the one-open rule; if a stale true were left
                    // behind, the next tap on that header would flip it to false and merely hide
                    // an already hidden body, so the user would need two taps to open it.
                    bzBoolean[1] = false;
                    bzBoolean[2] = false;
                    bzBoolean[3] = false;
                    bzBoolean[4] = false;
                    bzBoolean[5] = false;
                    bzBoolean[6] = false;
                    bzBoolean[7] = false;
                    bzBoolean[8] = false;
                    bzBoolean[9] = false;
                    bzBoolean[10] = false;
                    // The other headers go back to "more" so that no header still shows
                    // "more_unfold" once its body has been hidden.
                    zyText.setBackgroundResource(R.mipmap.more);
                    bxText.setBackgroundResource(R.mipmap.more);
                    bdText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more);
                    zjText.setBackgroundResource(R.mipmap.more);
                    scText.setBackgroundResource(R.mipmap.more);
                    ggText.setBackgroundResource(R.mipmap.more);
                    excelText.setBackgroundResource(R.mipmap.more);
                    qhText.setBackgroundResource(R.mipmap.more);
                    lxText.setBackgroundResource(R.mipmap.more);
                }else {
                    // Closing path: only this section's own header and body change, because the
                    // one-open rule means every other section is already closed.
                    gsText.setBackgroundResource(R.mipmap.more);
                    gsLayout.setVisibility(View.GONE);
                }
            }
        });
        // Index 1, same pattern as gs: flip flag 1, and on opening show zyLayout alone, reset the
        // other ten headers to "more" and clear the other ten flags.
        zyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped before the test, like every listener here, so the branch acts on the
                // state after this tap.
                bzBoolean[1] = !bzBoolean[1];
                if (bzBoolean[1]) {
                    zyText.setBackgroundResource(R.mipmap.more_unfold);
                    gsLayout.setVisibility(View.GONE);
                    zyLayout.setVisibility(View.VISIBLE);
                    bxLayout.setVisibility(View.GONE);
                    bdLayout.setVisibility(View.GONE);
                    scbdLayout.setVisibility(View.GONE);
                    zengjiaLayout.setVisibility(View.GONE);
                    shanchuLayout.setVisibility(View.GONE);
                    genggaiLayout.setVisibility(View.GONE);
                    excelLayout.setVisibility(View.GONE);
                    qiehuanLayout.setVisibility(View.GONE);
                    lianxiLayout.setVisibility(View.GONE);
                    // Flag 1 is left alone here; each listener clears all slots except its own,
                    // and that one slot is different in every listener.
                    bzBoolean[0] = false;
                    bzBoolean[2] = false;
                    bzBoolean[3] = false;
                    bzBoolean[4] = false;
                    bzBoolean[5] = false;
                    bzBoolean[6] = false;
                    bzBoolean[7] = false;
                    bzBoolean[8] = false;
                    bzBoolean[9] = false;
                    bzBoolean[10] = false;
                    gsText.setBackgroundResource(R.mipmap.more);
                    bxText.setBackgroundResource(R.mipmap.more);
                    bdText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more);
                    zjText.setBackgroundResource(R.mipmap.more);
                    scText.setBackgroundResource(R.mipmap.more);
                    ggText.setBackgroundResource(R.mipmap.more);
                    excelText.setBackgroundResource(R.mipmap.more);
                    qhText.setBackgroundResource(R.mipmap.more);
                    lxText.setBackgroundResource(R.mipmap.more);
                }else {
                    // Closing zy hides only zyLayout and restores its "more" image; the other
                    // sections are already closed.
                    zyText.setBackgroundResource(R.mipmap.more);
                    zyLayout.setVisibility(View.GONE);
                }
            }
        });
        // Index 2: headers are updated before bodies in this listener, unlike the two above, but
        // each call sets a different view or flag, so the order does not change the result.
        bxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bzBoolean[2] = !bzBoolean[2];
                if (bzBoolean[2]) {
                    // bx is the only header to get "more_unfold"; the ten calls after it set
                    // "more" on every other header.
                    bxText.setBackgroundResource(R.mipmap.more_unfold);
                    zyText.setBackgroundResource(R.mipmap.more);
                    gsText.setBackgroundResource(R.mipmap.more);
                    bdText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more);
                    zjText.setBackgroundResource(R.mipmap.more);
                    scText.setBackgroundResource(R.mipmap.more);
                    ggText.setBackgroundResource(R.mipmap.more);
                    excelText.setBackgroundResource(R.mipmap.more);
                    qhText.setBackgroundResource(R.mipmap.more);
                    lxText.setBackgroundResource(R.mipmap.more);
                    gsLayout.setVisibility(View.GONE);
                    zyLayout.setVisibility(View.GONE);
                    // bxLayout is the only body made VISIBLE; the other ten are set GONE whether
                    // or not they were open.
                    bxLayout.setVisibility(View.VISIBLE);
                    bdLayout.setVisibility(View.GONE);
                    scbdLayout.setVisibility(View.GONE);
                    zengjiaLayout.setVisibility(View.GONE);
                    shanchuLayout.setVisibility(View.GONE);
                    genggaiLayout.setVisibility(View.GONE);
                    excelLayout.setVisibility(View.GONE);
                    qiehuanLayout.setVisibility(View.GONE);
                    lianxiLayout.setVisibility(View.GONE);
                    // Slot 2 is skipped because it was just set true by the flip above; clearing
                    // it would make the next bx tap reopen instead of close.
                    bzBoolean[0] = false;
                    bzBoolean[1] = false;
                    bzBoolean[3] = false;
                    bzBoolean[4] = false;
                    bzBoolean[5] = false;
                    bzBoolean[6] = false;
                    bzBoolean[7] = false;
                    bzBoolean[8] = false;
                    bzBoolean[9] = false;
                    bzBoolean[10] = false;
                }else {
                    // Second tap on bx, flag now false: hide its body and restore its image.
                    bxText.setBackgroundResource(R.mipmap.more);
                    bxLayout.setVisibility(View.GONE);
                }
            }
        });

        // Index 3, same accordion rule: a tap either opens bdLayout and closes all others, or, if
        // it was already open, closes just bdLayout.
        bdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bzBoolean[3] = !bzBoolean[3];
                if (bzBoolean[3]) {
                    // Marks bd as the open header before resetting the rest to "more".
                    bdText.setBackgroundResource(R.mipmap.more_unfold);
                    gsText.setBackgroundResource(R.mipmap.more);
                    zyText.setBackgroundResource(R.mipmap.more);
                    bxText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more);
                    zjText.setBackgroundResource(R.mipmap.more);
                    scText.setBackgroundResource(R.mipmap.more);
                    ggText.setBackgroundResource(R.mipmap.more);
                    excelText.setBackgroundResource(R.mipmap.more);
                    qhText.setBackgroundResource(R.mipmap.more);
                    lxText.setBackgroundResource(R.mipmap.more);
                    gsLayout.setVisibility(View.GONE);
                    zyLayout.setVisibility(View.GONE);
                    bxLayout.setVisibility(View.GONE);
                    // bdLayout is the single visible body after this branch.
                    bdLayout.setVisibility(View.VISIBLE);
                    scbdLayout.setVisibility(View.GONE);
                    zengjiaLayout.setVisibility(View.GONE);
                    shanchuLayout.setVisibility(View.GONE);
                    genggaiLayout.setVisibility(View.GONE);
                    excelLayout.setVisibility(View.GONE);
                    qiehuanLayout.setVisibility(View.GONE);
                    lianxiLayout.setVisibility(View.GONE);
                    // All flags except slot 3 are cleared so that each other header opens on its
                    // next tap.
                    bzBoolean[0] = false;
                    bzBoolean[1] = false;
                    bzBoolean[2] = false;
                    bzBoolean[4] = false;
                    bzBoolean[5] = false;
                    bzBoolean[6] = false;
                    bzBoolean[7] = false;
                    bzBoolean[8] = false;
                    bzBoolean[9] = false;
                    bzBoolean[10] = false;
                }else {
                    // Closing bd touches only its own header and body.
                    bdText.setBackgroundResource(R.mipmap.more);
                    bdLayout.setVisibility(View.GONE);
                }
            }
        });
        // Index 4: here the headers are written in declaration order, with scbd's own
        // "more_unfold" set in its place among the ten "more" calls.
        scbdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip flag 4, then open or close scbdLayout depending on the new value.
                bzBoolean[4] = !bzBoolean[4];
                if (bzBoolean[4]) {
                    gsText.setBackgroundResource(R.mipmap.more);
                    zyText.setBackgroundResource(R.mipmap.more);
                    bxText.setBackgroundResource(R.mipmap.more);
                    bdText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more_unfold);
                    zjText.setBackgroundResource(R.mipmap.more);
                    scText.setBackgroundResource(R.mipmap.more);
                    ggText.setBackgroundResource(R.mipmap.more);
                    excelText.setBackgroundResource(R.mipmap.more);
                    qhText.setBackgroundResource(R.mipmap.more);
                    lxText.setBackgroundResource(R.mipmap.more);
                    gsLayout.setVisibility(View.GONE);
                    zyLayout.setVisibility(View.GONE);
                    bxLayout.setVisibility(View.GONE);
                    bdLayout.setVisibility(View.GONE);
                    // scbdLayout is the only body left visible; the other ten are hidden.
                    scbdLayout.setVisibility(View.VISIBLE);
                    zengjiaLayout.setVisibility(View.GONE);
                    shanchuLayout.setVisibility(View.GONE);
                    genggaiLayout.setVisibility(View.GONE);
                    excelLayout.setVisibility(View.GONE);
                    qiehuanLayout.setVisibility(View.GONE);
                    lianxiLayout.setVisibility(View.GONE);
                    // Slots 0 to 3 and 5 to 10 are cleared, leaving slot 4 as the only true flag.
                    bzBoolean[0] = false;
                    bzBoolean[1] = false;
                    bzBoolean[2] = false;
                    bzBoolean[3] = false;
                    bzBoolean[5] = false;
                    bzBoolean[6] = false;
                    bzBoolean[7] = false;
                    bzBoolean[8] = false;
                    bzBoolean[9] = false;
                    bzBoolean[10] = false;
                }else {
                    // Closing scbd restores "more" and hides scbdLayout.
                    scbdText.setBackgroundResource(R.mipmap.more);
                    scbdLayout.setVisibility(View.GONE);
                }
            }
        });
        // Index 5 pairs the zj header with zengjiaLayout, whose name differs from the header's;
        // the flag slot is the link between them.
        zjText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip flag 5 before testing, as in every listener.
                bzBoolean[5] = !bzBoolean[5];
                if (bzBoolean[5]) {
                    bdText.setBackgroundResource(R.mipmap.more);
                    gsText.setBackgroundResource(R.mipmap.more);
                    zyText.setBackgroundResource(R.mipmap.more);
                    bxText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more);
                    // zj gets "more_unfold" while the other ten headers are reset to "more".
                    zjText.setBackgroundResource(R.mipmap.more_unfold);
                    scText.setBackgroundResource(R.mipmap.more);
                    ggText.setBackgroundResource(R.mipmap.more);
                    excelText.setBackgroundResource(R.mipmap.more);
                    qhText.setBackgroundResource(R.mipmap.more);
                    lxText.setBackgroundResource(R.mipmap.more);
                    gsLayout.setVisibility(View.GONE);
                    zyLayout.setVisibility(View.GONE);
                    bxLayout.setVisibility(View.GONE);
                    bdLayout.setVisibility(View.GONE);
                    scbdLayout.setVisibility(View.GONE);
                    // Only zengjiaLayout is shown after this branch.
                    zengjiaLayout.setVisibility(View.VISIBLE);
                    shanchuLayout.setVisibility(View.GONE);
                    genggaiLayout.setVisibility(View.GONE);
                    excelLayout.setVisibility(View.GONE);
                    qiehuanLayout.setVisibility(View.GONE);
                    lianxiLayout.setVisibility(View.GONE);
                    // Every slot except 5 is cleared to keep at most one flag true.
                    bzBoolean[0] = false;
                    bzBoolean[1] = false;
                    bzBoolean[2] = false;
                    bzBoolean[3] = false;
                    bzBoolean[4] = false;
                    bzBoolean[6] = false;
                    bzBoolean[7] = false;
                    bzBoolean[8] = false;
                    bzBoolean[9] = false;
                    bzBoolean[10] = false;
                }else {
                    // Closing path for index 5: header back to "more", zengjiaLayout hidden.
                    zjText.setBackgroundResource(R.mipmap.more);
                    zengjiaLayout.setVisibility(View.GONE);
                }
            }
        });
        // Index 6 pairs the sc header with shanchuLayout; same open-one, close-rest rule.
        scText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip flag 6, then branch on its new value.
                bzBoolean[6] = !bzBoolean[6];
                if (bzBoolean[6]) {
                    bdText.setBackgroundResource(R.mipmap.more);
                    gsText.setBackgroundResource(R.mipmap.more);
                    zyText.setBackgroundResource(R.mipmap.more);
                    bxText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more);
                    zjText.setBackgroundResource(R.mipmap.more);
                    // sc is marked open; the other ten headers show "more".
                    scText.setBackgroundResource(R.mipmap.more_unfold);
                    ggText.setBackgroundResource(R.mipmap.more);
                    excelText.setBackgroundResource(R.mipmap.more);
                    qhText.setBackgroundResource(R.mipmap.more);
                    lxText.setBackgroundResource(R.mipmap.more);
                    gsLayout.setVisibility(View.GONE);
                    zyLayout.setVisibility(View.GONE);
                    bxLayout.setVisibility(View.GONE);
                    bdLayout.setVisibility(View.GONE);
                    scbdLayout.setVisibility(View.GONE);
                    zengjiaLayout.setVisibility(View.GONE);
                    // shanchuLayout becomes the only visible body.
                    shanchuLayout.setVisibility(View.VISIBLE);
                    genggaiLayout.setVisibility(View.GONE);
                    excelLayout.setVisibility(View.GONE);
                    qiehuanLayout.setVisibility(View.GONE);
                    lianxiLayout.setVisibility(View.GONE);
                    // Slots other than 6 are cleared so no other header toggles from a stale true.
                    bzBoolean[0] = false;
                    bzBoolean[1] = false;
                    bzBoolean[2] = false;
                    bzBoolean[3] = false;
                    bzBoolean[4] = false;
                    bzBoolean[5] = false;
                    bzBoolean[7] = false;
                    bzBoolean[8] = false;
                    bzBoolean[9] = false;
                    bzBoolean[10] = false;
                }else {
                    // Closing path: restore sc's image and hide shanchuLayout only.
                    scText.setBackgroundResource(R.mipmap.more);
                    shanchuLayout.setVisibility(View.GONE);
                }
            }
        });
        // Index 7 pairs the gg header with genggaiLayout.
        ggText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip flag 7 first, so a second tap on an open section closes it.
                bzBoolean[7] = !bzBoolean[7];
                if (bzBoolean[7]) {
                    bdText.setBackgroundResource(R.mipmap.more);
                    gsText.setBackgroundResource(R.mipmap.more);
                    zyText.setBackgroundResource(R.mipmap.more);
                    bxText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more);
                    zjText.setBackgroundResource(R.mipmap.more);
                    scText.setBackgroundResource(R.mipmap.more);
                    // gg is marked open; the other ten headers are reset to "more".
                    ggText.setBackgroundResource(R.mipmap.more_unfold);
                    excelText.setBackgroundResource(R.mipmap.more);
                    qhText.setBackgroundResource(R.mipmap.more);
                    lxText.setBackgroundResource(R.mipmap.more);
                    gsLayout.setVisibility(View.GONE);
                    zyLayout.setVisibility(View.GONE);
                    bxLayout.setVisibility(View.GONE);
                    bdLayout.setVisibility(View.GONE);
                    scbdLayout.setVisibility(View.GONE);
                    zengjiaLayout.setVisibility(View.GONE);
                    shanchuLayout.setVisibility(View.GONE);
                    // genggaiLayout is the only body shown after this branch.
                    genggaiLayout.setVisibility(View.VISIBLE);
                    excelLayout.setVisibility(View.GONE);
                    qiehuanLayout.setVisibility(View.GONE);
                    lianxiLayout.setVisibility(View.GONE);
                    // Every slot except 7 is cleared.
                    bzBoolean[0] = false;
                    bzBoolean[1] = false;
                    bzBoolean[2] = false;
                    bzBoolean[3] = false;
                    bzBoolean[4] = false;
                    bzBoolean[5] = false;
                    bzBoolean[6] = false;
                    bzBoolean[8] = false;
                    bzBoolean[9] = false;
                    bzBoolean[10] = false;
                }else {
                    // Closing path: gg back to "more", genggaiLayout hidden.
                    ggText.setBackgroundResource(R.mipmap.more);
                    genggaiLayout.setVisibility(View.GONE);
                }
            }
        });
        // Index 8 pairs excelText with excelLayout.
        excelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip flag 8, then open or close based on the new value.
                bzBoolean[8] = !bzBoolean[8];
                if (bzBoolean[8]) {
                    bdText.setBackgroundResource(R.mipmap.more);
                    gsText.setBackgroundResource(R.mipmap.more);
                    zyText.setBackgroundResource(R.mipmap.more);
                    bxText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more);
                    zjText.setBackgroundResource(R.mipmap.more);
                    scText.setBackgroundResource(R.mipmap.more);
                    ggText.setBackgroundResource(R.mipmap.more);
                    // excel gets "more_unfold"; the other ten headers show "more".
                    excelText.setBackgroundResource(R.mipmap.more_unfold);
                    qhText.setBackgroundResource(R.mipmap.more);
                    lxText.setBackgroundResource(R.mipmap.more);
                    gsLayout.setVisibility(View.GONE);
                    zyLayout.setVisibility(View.GONE);
                    bxLayout.setVisibility(View.GONE);
                    bdLayout.setVisibility(View.GONE);
                    scbdLayout.setVisibility(View.GONE);
                    zengjiaLayout.setVisibility(View.GONE);
                    shanchuLayout.setVisibility(View.GONE);
                    genggaiLayout.setVisibility(View.GONE);
                    // excelLayout is the single visible body.
                    excelLayout.setVisibility(View.VISIBLE);
                    qiehuanLayout.setVisibility(View.GONE);
                    lianxiLayout.setVisibility(View.GONE);
                    // Every slot except 8 is cleared so the one-open rule still holds.
                    bzBoolean[0] = false;
                    bzBoolean[1] = false;
                    bzBoolean[2] = false;
                    bzBoolean[3] = false;
                    bzBoolean[4] = false;
                    bzBoolean[5] = false;
                    bzBoolean[6] = false;
                    bzBoolean[7] = false;
                    bzBoolean[9] = false;
                    bzBoolean[10] = false;
                }else {
                    // Closing path: restore excel's image and hide excelLayout.
                    excelText.setBackgroundResource(R.mipmap.more);
                    excelLayout.setVisibility(View.GONE);
                }
            }
        });
        // Index 9 pairs the qh header with qiehuanLayout.
        qhText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip flag 9 before the test.
                bzBoolean[9] = !bzBoolean[9];
                if (bzBoolean[9]) {
                    bdText.setBackgroundResource(R.mipmap.more);
                    gsText.setBackgroundResource(R.mipmap.more);
                    zyText.setBackgroundResource(R.mipmap.more);
                    bxText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more);
                    zjText.setBackgroundResource(R.mipmap.more);
                    scText.setBackgroundResource(R.mipmap.more);
                    ggText.setBackgroundResource(R.mipmap.more);
                    excelText.setBackgroundResource(R.mipmap.more);
                    // qh is marked open; the other ten headers show "more".
                    qhText.setBackgroundResource(R.mipmap.more_unfold);
                    lxText.setBackgroundResource(R.mipmap.more);
                    gsLayout.setVisibility(View.GONE);
                    zyLayout.setVisibility(View.GONE);
                    bxLayout.setVisibility(View.GONE);
                    bdLayout.setVisibility(View.GONE);
                    scbdLayout.setVisibility(View.GONE);
                    zengjiaLayout.setVisibility(View.GONE);
                    shanchuLayout.setVisibility(View.GONE);
                    genggaiLayout.setVisibility(View.GONE);
                    excelLayout.setVisibility(View.GONE);
                    // qiehuanLayout is the only body shown.
                    qiehuanLayout.setVisibility(View.VISIBLE);
                    lianxiLayout.setVisibility(View.GONE);
                    // Slot 9 is skipped and all other slots are cleared.
                    bzBoolean[0] = false;
                    bzBoolean[1] = false;
                    bzBoolean[2] = false;
                    bzBoolean[3] = false;
                    bzBoolean[4] = false;
                    bzBoolean[5] = false;
                    bzBoolean[6] = false;
                    bzBoolean[7] = false;
                    bzBoolean[8] = false;
                    bzBoolean[10] = false;
                }else {
                    // Closing path: qh back to "more", qiehuanLayout hidden.
                    qhText.setBackgroundResource(R.mipmap.more);
                    qiehuanLayout.setVisibility(View.GONE);
                }
            }
        });

        // Index 10, the last slot, pairs the lx header with lianxiLayout; adding a twelfth section
        // would mean growing the array and adding the new slot, body and header to every
        // listener's reset lists.
        lxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip flag 10, then branch on the new value.
                bzBoolean[10] = !bzBoolean[10];
                if (bzBoolean[10]) {
                    bdText.setBackgroundResource(R.mipmap.more);
                    gsText.setBackgroundResource(R.mipmap.more);
                    zyText.setBackgroundResource(R.mipmap.more);
                    bxText.setBackgroundResource(R.mipmap.more);
                    scbdText.setBackgroundResource(R.mipmap.more);
                    zjText.setBackgroundResource(R.mipmap.more);
                    scText.setBackgroundResource(R.mipmap.more);
                    ggText.setBackgroundResource(R.mipmap.more);
                    excelText.setBackgroundResource(R.mipmap.more);
                    qhText.setBackgroundResource(R.mipmap.more);
                    // lx gets "more_unfold"; the ten headers before it are reset to "more".
                    lxText.setBackgroundResource(R.mipmap.more_unfold);
                    gsLayout.setVisibility(View.GONE);
                    zyLayout.setVisibility(View.GONE);
                    bxLayout.setVisibility(View.GONE);
                    bdLayout.setVisibility(View.GONE);
                    scbdLayout.setVisibility(View.GONE);
                    zengjiaLayout.setVisibility(View.GONE);
                    shanchuLayout.setVisibility(View.GONE);
                    genggaiLayout.setVisibility(View.GONE);
                    excelLayout.setVisibility(View.GONE);
                    qiehuanLayout.setVisibility(View.GONE);
                    // lianxiLayout is the only body left visible.
                    lianxiLayout.setVisibility(View.VISIBLE);
                    // Slots 0 to 9 are cleared, leaving slot 10 as the only true flag.
                    bzBoolean[0] = false;
                    bzBoolean[1] = false;
                    bzBoolean[2] = false;
                    bzBoolean[3] = false;
                    bzBoolean[4] = false;
                    bzBoolean[5] = false;
                    bzBoolean[6] = false;
                    bzBoolean[7] = false;
                    bzBoolean[8] = false;
                    bzBoolean[9] = false;
                }else {
                    // Closing path for the last section: restore lx's image and hide lianxiLayout,
                    // leaving every section closed.
                    lxText.setBackgroundResource(R.mipmap.more);
                    lianxiLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
