/*
 * Shows the game rules as a three-page swipeable help screen, with page dots, previous and next
 * arrows, and a close button. Every size, margin and text size is scaled from a 1280x720 design to
 * the screen size that onCreate copies from the shared GameState, so those fields must be set
 * before any scaling call. HelpAdapter inflates one layout per page and hands it to bindPage,
 * which styles that layout's views. The page-change listener then keeps the dots and arrows in
 * step with the page on screen. Closing plays a click sound and finishes the activity with an exit
 * animation.
 */
package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.view.PagerAdapter;
import app.core.GameState;

public class Activity_Help extends Activity {
    
    /**
     * Shared game settings. onCreate copies the screen size and typeface it holds at that moment,
     * and those values fix the layout for the whole activity.
     */
    public GameState config = GameState.getInstance();
    
    /**
     * Card image views of the second page. bindPage refills these arrays each time that page is
     * created, so they always refer to the copy that was bound last.
     */
    public ImageView[] seqCardViews = new ImageView[11];
    public ImageView[] ruleCardViews = new ImageView[13];
    public ImageView[] setCardViews = new ImageView[14];
    /**
     * Page indicator dots, indexed by the page number 0 to 2 that refreshDots highlights.
     */
    public ImageView[] dotViews = new ImageView[3];
    public ViewPager pager;
    public ImageView nextArrow, prevArrow, closeButton;
    public TextView titleView;
    
    /**
     * Inputs to the design-to-screen scaling. While they are zero, scaleWidth and scaleHeight
     * return 0 for any size.
     */
    public int screenWidth, screenHeight;
    public Typeface typeface;
    
    /**
     * Adds the offset to the current page index without any bounds check. The arrows that call it
     * are hidden on the first and last pages, so a click never asks for page -1 or 3.
     */
    public static int getRelativePage(Activity_Help help, int offset) {
        return help.pager.getCurrentItem() + offset;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        
        // These must be copied before the first scaleWidth or scaleHeight call below, or every
        // size computed in this method would be 0.
        screenHeight = config.screenHeight;
        screenWidth = config.screenWidth;
        typeface = config.typeface;
        
        // The background is stretched to the full scaled design size.
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) findViewById(R.id.help_bk).getLayoutParams();
        bgParams.width = scaleWidth(1280);
        bgParams.height = scaleHeight(720);
        
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) findViewById(R.id.activity_help_ctitle).getLayoutParams();
        titleParams.width = scaleWidth(921);
        // Height follows the 921x78 artwork ratio from the scaled width rather than from
        // scaleHeight, so the title keeps its shape on screens that are not 16:9. For example, a
        // screen width of 1920 gives 1920*921/1280 = 1381 wide and 1381*78/921 = 116 high.
        titleParams.height = (scaleWidth(921) * 78) / 921;
        titleParams.topMargin = scaleHeight(10);
        
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) findViewById(R.id.activity_help_closebtn).getLayoutParams();
        closeParams.width = scaleWidth(84);
        // Same ratio approach, applied to the 84x78 close button artwork.
        closeParams.height = (scaleWidth(84) * 78) / 84;
        closeParams.topMargin = scaleHeight(10);
        closeParams.rightMargin = scaleWidth(20);
        
        ((FrameLayout.LayoutParams) findViewById(R.id.help_frm1).getLayoutParams()).topMargin = scaleHeight(20);
        
        FrameLayout.LayoutParams linParams = (FrameLayout.LayoutParams) findViewById(R.id.help_lin1).getLayoutParams();
        linParams.rightMargin = scaleWidth(10);
        linParams.topMargin = scaleHeight(20);
        
        ((FrameLayout) findViewById(R.id.help_frm2)).setPadding(scaleWidth(30), 0, scaleWidth(30), scaleHeight(10));
        
        // The pager spans the full scaled width and 560 of the 720 design rows, leaving room for
        // the title and the dots.
        FrameLayout.LayoutParams pagerParams = (FrameLayout.LayoutParams) findViewById(R.id.activity_help_pager).getLayoutParams();
        pagerParams.width = scaleWidth(1280);
        pagerParams.height = scaleHeight(560);
        
        ((LinearLayout.LayoutParams) findViewById(R.id.help_lin2).getLayoutParams()).topMargin = scaleHeight(20);
        
        // Each dot uses scaleWidth for both sides so it stays square whatever the screen's aspect
        // ratio.
        LinearLayout.LayoutParams dot1 = (LinearLayout.LayoutParams) findViewById(R.id.help_dot_1).getLayoutParams();
        dot1.height = scaleWidth(30);
        dot1.width = scaleWidth(30);
        LinearLayout.LayoutParams dot2 = (LinearLayout.LayoutParams) findViewById(R.id.help_dot_2).getLayoutParams();
        dot2.height = scaleWidth(30);
        dot2.width = scaleWidth(30);
        LinearLayout.LayoutParams dot3 = (LinearLayout.LayoutParams) findViewById(R.id.help_dot_3).getLayoutParams();
        dot3.height = scaleWidth(30);
        dot3.width = scaleWidth(30);
        
        FrameLayout.LayoutParams prevArrowParams = (FrameLayout.LayoutParams) findViewById(R.id.prevarrow).getLayoutParams();
        prevArrowParams.width = scaleWidth(50);
        // Arrow height keeps the 50x120 artwork ratio: at a screen width of 1920 the arrow is 75
        // wide and 75*120/50 = 180 high.
        prevArrowParams.height = (scaleWidth(50) * 120) / 50;
        prevArrowParams.leftMargin = scaleWidth(10);
        
        FrameLayout.LayoutParams nextArrowParams = (FrameLayout.LayoutParams) findViewById(R.id.nextarrow).getLayoutParams();
        nextArrowParams.width = scaleWidth(50);
        nextArrowParams.height = (scaleWidth(50) * 120) / 50;
        nextArrowParams.rightMargin = scaleWidth(10);
        
        nextArrow = (ImageView) findViewById(R.id.nextarrow);
        prevArrow = (ImageView) findViewById(R.id.prevarrow);
        // The pager starts on page 0 and onPageSelected is not triggered for that first page, so
        // the back arrow is hidden here directly.
        prevArrow.setVisibility(View.GONE);
        
        // Both arrow listeners read pager only when clicked, after this method has assigned it
        // further down, so the later assignment does not affect them.
        nextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(getRelativePage(Activity_Help.this, 1), true);
            }
        });
        
        prevArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(getRelativePage(Activity_Help.this, -1), true);
            }
        });
        
        titleView = (TextView) findViewById(R.id.activity_help_ctitle);
        titleView.setTypeface(typeface);
        // Text size is given in raw pixels scaled by width, so the title grows with the screen
        // like the images do.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(50));
        titleView.setText("Game Rules");
        closeButton = (ImageView) findViewById(R.id.activity_help_closebtn);
        pager = (ViewPager) findViewById(R.id.activity_help_pager);
        dotViews[0] = (ImageView) findViewById(R.id.help_dot_1);
        dotViews[1] = (ImageView) findViewById(R.id.help_dot_2);
        dotViews[2] = (ImageView) findViewById(R.id.help_dot_3);
        
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish comes first, then the pending transition is overridden. The 0 gives the
                // screen underneath no enter animation, while close_from_right animates this one
                // out.
                Music_Manager.playButtonClick();
                Activity_Help.this.finish();
                Activity_Help.this.overridePendingTransition(0, R.anim.close_from_right);
            }
        });
        
        // Requires dotViews to be filled just above. It highlights the first dot because the pager
        // opens on page 0.
        refreshDots(0);
        
        pager.setAdapter(new HelpAdapter());
        // Only onPageSelected does any work; the scroll callbacks are left empty.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            
            @Override
            public void onPageScrolled(int pos, float off, int offPx) {
            }
            
            @Override
            public void onPageSelected(int pos) {
                // Positions 0, 1 and 2 are the only pages getCount allows. The first page hides
                // the back arrow, the last hides the next arrow, and the middle page shows both.
                refreshDots(pos);
                if (pos == 0) {
                    nextArrow.setVisibility(View.VISIBLE);
                    prevArrow.setVisibility(View.GONE);
                } else if (pos == 1) {
                    nextArrow.setVisibility(View.VISIBLE);
                    prevArrow.setVisibility(View.VISIBLE);
                } else if (pos == 2) {
                    nextArrow.setVisibility(View.GONE);
                    prevArrow.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    /**
     * Gives the dot at pos the black background and every other dot the alternate drawable. A pos
     * outside 0 to 2 leaves no dot black.
     */
    public final void refreshDots(int pos) {
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setBackgroundResource(i == pos ? R.drawable.help_dot_black : R.drawable.helpdot77);
        }
    }
    
    /**
     * Styles a freshly inflated page chosen by its layout id: typefaces, pixel text sizes, margins
     * and card sizes, all scaled from the design size. It runs on every instantiation, so a page
     * the pager destroys and later recreates is styled again. A layout id that matches none of the
     * three branches is left as inflated.
     */
    public final void bindPage(int layoutRes, View page) {
        if (layoutRes == R.layout.help2) {
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) page.findViewById(R.id.llMain).getLayoutParams();
            contentParams.topMargin = scaleHeight(10);
            contentParams.width = scaleWidth(1000);
            
            TextView titleView = (TextView) page.findViewById(R.id.tvTitle);
            titleView.setTypeface(typeface);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
            int dotSize = scaleWidth(20);
            // A single drawable is shared by the three headings. setCompoundDrawables draws it
            // with the bounds already set on it, and a new drawable's bounds are empty, so
            // setBounds must come before it is attached.
            Drawable dot = getResources().getDrawable(R.drawable.help_dot_black);
            dot.setBounds(0, 0, dotSize, dotSize);
            TextView pureSeqTitle = (TextView) page.findViewById(R.id.tvPureSeqTitle);
            pureSeqTitle.setTypeface(typeface);
            pureSeqTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
            pureSeqTitle.setCompoundDrawablePadding(scaleWidth(10));
            pureSeqTitle.setCompoundDrawables(dot, null, null, null);
            ((LinearLayout.LayoutParams) pureSeqTitle.getLayoutParams()).topMargin = scaleHeight(10);
            ((LinearLayout.LayoutParams) page.findViewById(R.id.frmSeqCards).getLayoutParams()).topMargin = scaleHeight(20);
            
            TextView seqTitle = (TextView) page.findViewById(R.id.tvSeqTitle);
            seqTitle.setTypeface(typeface);
            seqTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
            seqTitle.setCompoundDrawablePadding(scaleWidth(10));
            seqTitle.setCompoundDrawables(dot, null, null, null);
            ((LinearLayout.LayoutParams) seqTitle.getLayoutParams()).topMargin = scaleHeight(10);
            ((LinearLayout.LayoutParams) page.findViewById(R.id.frmNormalSeqCards).getLayoutParams()).topMargin = scaleHeight(20);
            
            TextView setTitle = (TextView) page.findViewById(R.id.tvSetTitle);
            setTitle.setTypeface(typeface);
            setTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
            setTitle.setCompoundDrawablePadding(scaleWidth(10));
            setTitle.setCompoundDrawables(dot, null, null, null);
            ((LinearLayout.LayoutParams) setTitle.getLayoutParams()).topMargin = scaleHeight(10);
            ((LinearLayout.LayoutParams) page.findViewById(R.id.frmSetCards).getLayoutParams()).topMargin = scaleHeight(20);
            
            ruleCardViews[0] = (ImageView) page.findViewById(R.id.ivRuleCard1);
            ruleCardViews[1] = (ImageView) page.findViewById(R.id.ivRuleCard2);
            ruleCardViews[2] = (ImageView) page.findViewById(R.id.ivRuleCard3);
            ruleCardViews[3] = (ImageView) page.findViewById(R.id.ivRuleCard4);
            ruleCardViews[4] = (ImageView) page.findViewById(R.id.ivRuleCard5);
            ruleCardViews[5] = (ImageView) page.findViewById(R.id.ivRuleCard6);
            ruleCardViews[6] = (ImageView) page.findViewById(R.id.ivRuleCard7);
            ruleCardViews[7] = (ImageView) page.findViewById(R.id.ivRuleCard8);
            ruleCardViews[8] = (ImageView) page.findViewById(R.id.ivRuleCard9);
            ruleCardViews[9] = (ImageView) page.findViewById(R.id.ivRuleCard10);
            ruleCardViews[10] = (ImageView) page.findViewById(R.id.ivRuleCard11);
            ruleCardViews[11] = (ImageView) page.findViewById(R.id.ivRuleCard12);
            ruleCardViews[12] = (ImageView) page.findViewById(R.id.ivRuleCard13);
            // Cards keep the 72x96 artwork ratio from the scaled width.
            int cardWidth = scaleWidth(72);
            int cardHeight = (cardWidth * 96) / 72;
            // Cards overlap by a small step; a wider step separates groups
            int pos = 0;
            // pos is an offset in 72-wide design units, converted to pixels for each card. Steps
            // of 40 are narrower than a card, so neighbours overlap; a step of 140 leaves a gap of
            // 68. The breaks after indices 2 and 6 split the row into groups of 3, 4 and 6 cards.
            // For example, at cardWidth 108, card 3 sits at pos 40+40+140 = 220, which is
            // 108*220/72 = 330 px.
            for (int i = 0; i < ruleCardViews.length; i++) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ruleCardViews[i].getLayoutParams();
                params.width = cardWidth;
                params.height = cardHeight;
                params.leftMargin = (cardWidth * pos) / 72;
                if (i == 2 || i == 6 || i == -1) {
                    pos += 140;
                } else {
                    pos += 40;
                }
            }
            
            seqCardViews[0] = (ImageView) page.findViewById(R.id.ivRuleCardSeq1);
            seqCardViews[1] = (ImageView) page.findViewById(R.id.ivRuleCardSeq2);
            seqCardViews[2] = (ImageView) page.findViewById(R.id.ivRuleCardSeq3);
            seqCardViews[3] = (ImageView) page.findViewById(R.id.ivRuleCardSeq4);
            seqCardViews[4] = (ImageView) page.findViewById(R.id.ivRuleCardSeq5);
            seqCardViews[5] = (ImageView) page.findViewById(R.id.ivRuleCardSeq6);
            seqCardViews[6] = (ImageView) page.findViewById(R.id.ivRuleCardSeq7);
            seqCardViews[7] = (ImageView) page.findViewById(R.id.ivRuleCardSeq8);
            seqCardViews[8] = (ImageView) page.findViewById(R.id.ivRuleCardSeq9);
            seqCardViews[9] = (ImageView) page.findViewById(R.id.ivRuleCardSeq10);
            seqCardViews[10] = (ImageView) page.findViewById(R.id.ivRuleCardSeq11);
            // Reset for the sequence row. Breaks after indices 2 and 7 split its 11 cards into
            // groups of 3, 5 and 3.
            pos = 0;
            for (int i = 0; i < seqCardViews.length; i++) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) seqCardViews[i].getLayoutParams();
                params.width = cardWidth;
                params.height = cardHeight;
                params.leftMargin = (cardWidth * pos) / 72;
                if (i == 2 || i == 7 || i == -1) {
                    pos += 140;
                } else {
                    pos += 40;
                }
            }
            
            setCardViews[0] = (ImageView) page.findViewById(R.id.ivRuleCardSet1);
            setCardViews[1] = (ImageView) page.findViewById(R.id.ivRuleCardSet2);
            setCardViews[2] = (ImageView) page.findViewById(R.id.ivRuleCardSet3);
            setCardViews[3] = (ImageView) page.findViewById(R.id.ivRuleCardSet4);
            setCardViews[4] = (ImageView) page.findViewById(R.id.ivRuleCardSet5);
            setCardViews[5] = (ImageView) page.findViewById(R.id.ivRuleCardSet6);
            setCardViews[6] = (ImageView) page.findViewById(R.id.ivRuleCardSet7);
            setCardViews[7] = (ImageView) page.findViewById(R.id.ivRuleCardSet8);
            setCardViews[8] = (ImageView) page.findViewById(R.id.ivRuleCardSet9);
            setCardViews[9] = (ImageView) page.findViewById(R.id.ivRuleCardSet10);
            setCardViews[10] = (ImageView) page.findViewById(R.id.ivRuleCardSet11);
            setCardViews[11] = (ImageView) page.findViewById(R.id.ivRuleCardSet12);
            setCardViews[12] = (ImageView) page.findViewById(R.id.ivRuleCardSet13);
            setCardViews[13] = (ImageView) page.findViewById(R.id.ivRuleCardSet14);
            // Set row: breaks after indices 2, 5 and 9 split its 14 cards into groups of 3, 3, 4
            // and 4.
            pos = 0;
            for (int i = 0; i < setCardViews.length; i++) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) setCardViews[i].getLayoutParams();
                params.width = cardWidth;
                params.height = cardHeight;
                params.leftMargin = (cardWidth * pos) / 72;
                if (i == 2 || i == 5 || i == 9) {
                    pos += 140;
                } else {
                    pos += 40;
                }
            }
        } else if (layoutRes == R.layout.help1) {
            ((FrameLayout.LayoutParams) page.findViewById(R.id.llHelp1).getLayoutParams()).width = scaleWidth(1000);
            // First page: every text line gets the shared typeface, with the heading at 34 design
            // units and the body lines at 30.
            TextView helpTitle1 = (TextView) page.findViewById(R.id.tvHelp1);
            helpTitle1.setTypeface(typeface);
            helpTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(34));
            helpTitle1.setPadding(scaleWidth(6), scaleHeight(6), scaleWidth(6), scaleHeight(6));
            
            TextView helpTitle2 = (TextView) page.findViewById(R.id.tvHelp2);
            helpTitle2.setTypeface(typeface);
            helpTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
            
            TextView helpTitle3 = (TextView) page.findViewById(R.id.tvHelp3);
            helpTitle3.setTypeface(typeface);
            helpTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
            
            TextView helpTitle4 = (TextView) page.findViewById(R.id.tvHelp4);
            helpTitle4.setTypeface(typeface);
            helpTitle4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
            
            TextView helpTitle5 = (TextView) page.findViewById(R.id.tvHelp5);
            helpTitle5.setTypeface(typeface);
            helpTitle5.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
            
            TextView helpTitle7 = (TextView) page.findViewById(R.id.tvHelp7);
            helpTitle7.setTypeface(typeface);
            helpTitle7.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
            
            LinearLayout.LayoutParams helpParams1 = (LinearLayout.LayoutParams) page.findViewById(R.id.tvHelp1).getLayoutParams();
            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) page.findViewById(R.id.ivline).getLayoutParams();
            lineParams.bottomMargin = scaleHeight(20);
            
            LinearLayout.LayoutParams lin1 = (LinearLayout.LayoutParams) page.findViewById(R.id.llRule1).getLayoutParams();
            lin1.topMargin = scaleHeight(10);
            lin1.leftMargin = scaleWidth(20);
            
            // Bullet images are square at 24 design units. The bullets after the first are also
            // pushed down by 4 design rows.
            int dotSize = scaleWidth(24);
            LinearLayout.LayoutParams dotParams1 = (LinearLayout.LayoutParams) page.findViewById(R.id.ivRuleDot1).getLayoutParams();
            dotParams1.width = dotSize;
            dotParams1.height = dotSize;
            
            LinearLayout.LayoutParams helpP1Params = (LinearLayout.LayoutParams) page.findViewById(R.id.tvHelp2).getLayoutParams();
            helpP1Params.leftMargin = scaleWidth(14);
            
            LinearLayout.LayoutParams lin2 = (LinearLayout.LayoutParams) page.findViewById(R.id.llRule2).getLayoutParams();
            lin2.topMargin = scaleHeight(20);
            lin2.leftMargin = scaleWidth(20);
            
            LinearLayout.LayoutParams dotParams2 = (LinearLayout.LayoutParams) page.findViewById(R.id.ivRuleDot2).getLayoutParams();
            dotParams2.width = dotSize;
            dotParams2.height = dotSize;
            dotParams2.topMargin = scaleHeight(4);
            
            LinearLayout.LayoutParams helpP2Params = (LinearLayout.LayoutParams) page.findViewById(R.id.tvHelp3).getLayoutParams();
            helpP2Params.leftMargin = scaleWidth(14);
            
            LinearLayout.LayoutParams lin3 = (LinearLayout.LayoutParams) page.findViewById(R.id.llRule3).getLayoutParams();
            lin3.topMargin = scaleHeight(20);
            lin3.leftMargin = scaleWidth(20);
            
            LinearLayout.LayoutParams dotParams3 = (LinearLayout.LayoutParams) page.findViewById(R.id.ivRuleDot3).getLayoutParams();
            dotParams3.width = dotSize;
            dotParams3.height = dotSize;
            dotParams3.topMargin = scaleHeight(4);
            
            LinearLayout.LayoutParams helpP3Params = (LinearLayout.LayoutParams) page.findViewById(R.id.tvHelp4).getLayoutParams();
            helpP3Params.leftMargin = scaleWidth(14);
            
            LinearLayout.LayoutParams lin4 = (LinearLayout.LayoutParams) page.findViewById(R.id.llRule4).getLayoutParams();
            lin4.topMargin = scaleHeight(20);
            lin4.leftMargin = scaleWidth(20);
            
            LinearLayout.LayoutParams dotParams4 = (LinearLayout.LayoutParams) page.findViewById(R.id.ivRuleDot4).getLayoutParams();
            dotParams4.width = dotSize;
            dotParams4.height = dotSize;
            dotParams4.topMargin = scaleHeight(4);
            
            LinearLayout.LayoutParams helpP4Params = (LinearLayout.LayoutParams) page.findViewById(R.id.tvHelp5).getLayoutParams();
            helpP4Params.leftMargin = scaleWidth(14);
            
            // This text sits outside the bulleted rows and is indented by a margin instead of by a
            // bullet image.
            TextView helpP5 = (TextView) page.findViewById(R.id.tvHelp6);
            helpP5.setTypeface(typeface);
            helpP5.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
            
            LinearLayout.LayoutParams helpP5Params = (LinearLayout.LayoutParams) page.findViewById(R.id.tvHelp6).getLayoutParams();
            helpP5Params.topMargin = scaleHeight(20);
            helpP5Params.leftMargin = scaleWidth(20);
            
            LinearLayout.LayoutParams helpP7Params = (LinearLayout.LayoutParams) page.findViewById(R.id.tvHelp7).getLayoutParams();
            helpP7Params.topMargin = scaleHeight(20);
            helpP7Params.leftMargin = scaleWidth(20);
        } else if (layoutRes == R.layout.help3) {
            ((FrameLayout.LayoutParams) page.findViewById(R.id.scrHelp3).getLayoutParams()).width = scaleWidth(1000);
            // Last page: four heading and description pairs. Each heading is led by the same
            // bullet drawable, which is sized before use for the same reason as on the second
            // page.
            int dotSize = scaleWidth(20);
            Drawable dot = getResources().getDrawable(R.drawable.help_dot_black);
            dot.setBounds(0, 0, dotSize, dotSize);
            
            TextView title1 = (TextView) page.findViewById(R.id.tvTitle1);
            title1.setTypeface(typeface);
            title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
            title1.setCompoundDrawablePadding(scaleWidth(10));
            title1.setCompoundDrawables(dot, null, null, null);
            
            TextView desc1 = (TextView) page.findViewById(R.id.tvDesc1);
            desc1.setTypeface(typeface);
            desc1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
            
            TextView title2 = (TextView) page.findViewById(R.id.tvTitle2);
            title2.setTypeface(typeface);
            title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
            title2.setCompoundDrawablePadding(scaleWidth(10));
            title2.setCompoundDrawables(dot, null, null, null);
            
            TextView desc2 = (TextView) page.findViewById(R.id.tvDesc2);
            desc2.setTypeface(typeface);
            desc2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
            
            TextView title3 = (TextView) page.findViewById(R.id.tvTitle3);
            title3.setTypeface(typeface);
            title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
            title3.setCompoundDrawablePadding(scaleWidth(10));
            title3.setCompoundDrawables(dot, null, null, null);
            
            TextView desc3 = (TextView) page.findViewById(R.id.tvDesc3);
            desc3.setTypeface(typeface);
            desc3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
            
            TextView title4 = (TextView) page.findViewById(R.id.tvTitle4);
            title4.setTypeface(typeface);
            title4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
            title4.setCompoundDrawablePadding(scaleWidth(10));
            title4.setCompoundDrawables(dot, null, null, null);
            
            TextView desc4 = (TextView) page.findViewById(R.id.tvDesc4);
            desc4.setTypeface(typeface);
            desc4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        }
    }
    
    /**
     * Adds nothing beyond the base behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    
    // Scales a horizontal size from the 1280-wide design layout
    public final int scaleWidth(int size) {
        // Multiplies before dividing so integer maths keeps precision, then truncates. For
        // example, a screen width of 1920 turns 30 into 45 and 50 into 75.
        return (screenWidth * size) / 1280;
    }
    
    // Scales a vertical size from the 720-high design layout
    public final int scaleHeight(int size) {
        // Same truncating scale applied vertically: a screen height of 1080 turns 20 into 30 and
        // 560 into 840.
        return (screenHeight * size) / 720;
    }
    
    /**
     * Supplies the three help pages to the pager, creating each view on demand and removing it
     * when the pager drops it.
     */
    private class HelpAdapter extends PagerAdapter {
        private HelpAdapter() {
        }
        
        @Override
        public int getCount() {
            // Must agree with the three dots and with the page positions handled in
            // onPageSelected.
            return 3;
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // Position 0, and any position other than 1 or 2, falls back to the first layout.
            int layoutRes = R.layout.help1;
            if (pos != 0) {
                if (pos == 1) {
                    layoutRes = R.layout.help2;
                } else if (pos == 2) {
                    layoutRes = R.layout.help3;
                }
            }
            // Inflating with no parent means the root's own layout attributes are ignored; the
            // container assigns its params when the view is added.
            View page = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null);
            // Styling runs before the view is attached, so the layout param changes are already in
            // place for its first layout pass.
            bindPage(layoutRes, page);
            container.addView(page, 0);
            // The view itself serves as the page key. That is why isViewFromObject compares by
            // identity and why destroyItem can cast the key back to a View.
            return page;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int pos, Object obj) {
            container.removeView((View) obj);
        }
        
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
        
        @Override
        public Parcelable saveState() {
            // No adapter state is saved; pages are rebuilt from their layouts whenever the pager
            // needs them again.
            return null;
        }
    }
}
