/*
 * Builds the four onboarding pages for a ViewPager: an intro page, a grid of round coloured image
 * tiles, a page of chat bubbles, and a sign-in page whose buttons call back to the host. The
 * constructor measures the screen once, so the image grid and the chat slide distance scale with
 * the display. Pages 1 and 2 are first drawn in a waiting state. The host then calls
 * performImageAnimation and performChatAnimation with the page view to fade in the images and
 * slide in the bubbles. Each animation runs only once per adapter, and pages rebuilt after that
 * show their final state straight away.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.User;

public class OnBoardingPagerAdaptor extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private OnBoardingScreenButtonClicked  mOnBoardingScreenButtonClicked;
    private int screenWidth ;
    private float whiteBoardWeight ;
    private double whiteBoardHeight;

    private final int[][] subArray = new int[][]{  //1st id : heading, 2nd : body, 3rd: button text, but as of now not in use
            {R.string.page_1_heading, R.string.page_1_body, R.string.page_1_button}
            ,{R.string.page_2_heading, R.string.page_2_body, R.string.page_2_button}
            ,{R.string.page_3_heading, R.string.page_3_body, R.string.page_2_button}
            , {R.string.page_1_heading, R.string.page_1_body, R.string.page_1_button}

    };

    /**
     * Seven tiles across three rows; this array order also sets the fade-in stagger in
     * performImageAnimation.
     */
    private final Object[][] imgIds = new Object[][]{ //1st : view id, 2nd : background color, 3rd : image drawable
            {R.id.rel_onboarding_00,"#ffc874",R.drawable.onboarding_item_1},
            {R.id.rel_onboarding_01,"#dcdcdc",R.drawable.onboarding_item_2},
            {R.id.rel_onboarding_02,"#ffdb72",R.drawable.onboarding_item_3},

            {R.id.rel_onboarding_10,"#b6b7ab",R.drawable.onboarding_item_4},
            {R.id.rel_onboarding_11,"#373200",R.drawable.onboarding_item_5},
            {R.id.rel_onboarding_12,"#a7a89d",R.drawable.onboarding_item_6},

            {R.id.rel_onboarding_20,"#654a2d",R.drawable.onboarding_item_7},

    };

    /**
     * Chat bubble views on page 2, slid in one after another in this order.
     */
    private final int[] chatIds = new int[]{
            R.id.img_onboard_chat_1
            ,R.id.img_onboard_chat_2
            ,R.id.img_onboard_chat_3
    };

    /**
     * Cleared once the matching animation has run; while set, the page builders leave images empty
     * or bubbles hidden for the animation to reveal.
     */
    private boolean isPerformImageAnimation = true;
    private boolean isPerformChatAnimation = true;

    private String referrerUserName = null;
    private String referrerUserPhotoUrl = null;

    public OnBoardingPagerAdaptor(Context context, OnBoardingScreenButtonClicked onBoardingScreenButtonClicked)
    {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOnBoardingScreenButtonClicked=onBoardingScreenButtonClicked;
        doUICalculations();
    }

    @Override
    public int getCount() {
        // Fixed page count; instantiateItem maps 0–3 to intro, image board, chat board and
        // sign-in.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page itself as its key, so an identity comparison
        // is enough.
        return view==object;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View row;

        switch (position)
        {
            case  3:
                row =  inflater.inflate(R.layout.fragment_sign_in,container,false);
                LoadSignInScreen(row);
                break;
            case 2:
                row =  inflater.inflate(R.layout.on_boarding_page_3,container,false);
                LoadChatBoard(row);
                break;
            case 1:
                //===== Load layout row===========================
                row =  inflater.inflate(R.layout.on_boarding_page_2,container,false);
                // The grid container's weight comes from doUICalculations, so its share of the
                // screen matches the computed board height.
                LinearLayout linearLayout = (LinearLayout) row.findViewById(R.id.lin_item_boarding_images_main);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                linearLayoutParams.weight = whiteBoardWeight;
                LoadImageBoard(row);
                break;
            case 0:
                //===== Load layout row===========================
                row =  inflater.inflate(R.layout.on_boarding_page_1,container,false);
                break;

            // Any other position falls back to the sign-in layout without its buttons wired.
            default:

                row =  inflater.inflate(R.layout.fragment_sign_in,container,false);
                break;
        }


        //===== Findviewbyid=====================================
        Button  btnBoarding = (Button) row.findViewById(R.id.btn_item_boarding);


        //===== OnClick Listner Setup=====================================
        if(btnBoarding != null) {
            // The lambda captures this page's position, so the host learns which page's button was
            // pressed; pages without this button skip wiring.
            btnBoarding.setOnClickListener(v -> mOnBoardingScreenButtonClicked.onClickNext(position));
        }
        // The page view is returned as the key that isViewFromObject and destroyItem expect.
        container.addView(row, 0);
        row.setTag(position);
        return row;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    private void LoadSignInScreen(View row)
    {
        Button signInWithFbButton = (Button) row.findViewById(R.id.button_facebook);
        signInWithFbButton.setOnClickListener(v -> mOnBoardingScreenButtonClicked.DidTouchSignInWithFacebook());

        Button signInWithEmail = (Button) row.findViewById(R.id.button_email);
        signInWithEmail.setOnClickListener(v -> mOnBoardingScreenButtonClicked.DidTouchSignUpWithEmail());

        View cross = row.findViewById(R.id.txt_login_cross);
        cross.setOnClickListener(v -> mOnBoardingScreenButtonClicked.DidTouchCross());

        Button signInButton = (Button) row.findViewById(R.id.button_sign_in);
        signInButton.setOnClickListener(v -> mOnBoardingScreenButtonClicked.DidTouchSignIn());
    }

    /**
     * Grid maths in pixels. On a 1080px-wide screen, 1080/25 is 43 by integer division, so tiles
     * are 301px with a 43px gap. The board is then 1.75*301 + 2*43 = 612.75px, and on a
     * 1920px-tall display the weight is 612.75/1920*3 ≈ 0.957.
     */
    private void doUICalculations() {

        screenWidth = Utils.getDisplayWidth(context);

        //===== image width and height ========================
        int imgWidhtHeight = (screenWidth/25) * 7;
        //===== Margin between images ========================
        int imageMarginBetween = (screenWidth/25);


        //===== === whiteBoard Height= 1.75 * Img height + 2 * image margin================

        whiteBoardHeight = (1.75 * imgWidhtHeight) + (2*imageMarginBetween);
        int displayHeight = Utils.getDisplayHeight(context);

        //===== weight  calcu=====================
        whiteBoardWeight = (float)(whiteBoardHeight/displayHeight) * 3;
    }
    /**
     * Recomputes the same tile size and gap as doUICalculations, so the board's layout matches the
     * weight set in instantiateItem.
     */
    private void LoadImageBoard(View row) {

        //===== image width and height ========================
        int imgWidhtHeight = (screenWidth/25) * 7;


        //===== Margin between images ========================
        int imageMarginBetween = (screenWidth/25);

        LinearLayout lin0 = (LinearLayout) row.findViewById(R.id.lin_item_boarding_0);
        LinearLayout lin1 = (LinearLayout) row.findViewById(R.id.lin_item_boarding_1);
        LinearLayout lin2 = (LinearLayout) row.findViewById(R.id.lin_item_boarding_2);
        LinearLayout linMain = (LinearLayout) row.findViewById(R.id.lin_item_boarding_images_main);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) linMain.getLayoutParams();
        // Rows are pulled upward by negative top margins of 40%, 15% and 10% of the tile size;
        // with 301px tiles that is -120, -45 and -30 px, so the rows overlap.
        params1.setMargins(imageMarginBetween/2,0,imageMarginBetween/2,0);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) lin0.getLayoutParams();
        params2.topMargin = -(int)(imgWidhtHeight * 0.4);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) lin1.getLayoutParams();
        params3.topMargin = -(int)(imgWidhtHeight * 0.15);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) lin2.getLayoutParams();
        params4.topMargin = -(int)(imgWidhtHeight * 0.1);

        for (Object[] imgId : imgIds) {
            RelativeLayout rel = (RelativeLayout) row.findViewById((Integer) imgId[0]);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rel.getLayoutParams();


            params.height = imgWidhtHeight;
            params.width = imgWidhtHeight;
            // A half-gap margin on every side gives a full gap between neighbouring tiles.
            params.setMargins(imageMarginBetween / 2, imageMarginBetween / 2, imageMarginBetween / 2, imageMarginBetween / 2);

            Drawable d;

            // Resources.getDrawable is used below Lollipop MR1 and Context.getDrawable from that
            // level on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                d = context.getResources().getDrawable(R.drawable.shape_round_image);
            } else {
                d = context.getDrawable(R.drawable.shape_round_image);
            }



            // The round shape is tinted with this tile's colour; SRC_IN keeps the shape's outline
            // and replaces its colour.
            d.setColorFilter(Color.parseColor((String) imgId[1]), PorterDuff.Mode.SRC_IN);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                rel.setBackgroundDrawable(d);
            } else {
                rel.setBackground(d);
            }

            // Once the fade-in has run, rebuilt pages get their image directly instead of waiting
            // for performImageAnimation.
            if (!isPerformImageAnimation) {
                ImageView img = (ImageView) rel.getChildAt(0);
                img.setImageResource((Integer) imgId[2]);
            }

        }
    }

    private void LoadChatBoard(View row)
    {
        for(int chatId : chatIds)
        {
            ImageView img = (ImageView) row.findViewById(chatId);
            // Bubbles stay invisible until performChatAnimation reveals them, or show at once if
            // it has already run.
            img.setVisibility(isPerformChatAnimation? View.INVISIBLE : View.VISIBLE );
        }
    }


    /**
     * Does nothing after the first run or for a null row. Otherwise it sets each tile's image and
     * fades it in over 400 ms, each tile starting 70 ms after the previous one, so the seventh
     * starts at 420 ms and ends at 820 ms.
     */
    public void performImageAnimation(View row) {
        if(isPerformImageAnimation && row != null) {
            for (int i = 0; i < imgIds.length; i++) {
                RelativeLayout rel = (RelativeLayout) row.findViewById((Integer) imgIds[i][0]);
                ImageView img = (ImageView) rel.getChildAt(0);
                img.setImageResource((Integer) imgIds[i][2]);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(400);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setStartOffset(i * 70);
                img.startAnimation(alphaAnimation);
            }
            isPerformImageAnimation = false;

        }
    }

    public void performChatAnimation(View row)
    {

        if(isPerformChatAnimation && row != null) {
            // The flag is cleared before the loop, so a repeated call does nothing.
            isPerformChatAnimation = false;

            int offset = 0;
            // Each bubble starts shifted down by the board height and moves into place over 600
            // ms. Starts are 500 ms apart (0, 500 and 1000 ms), and the interpolator pulls back
            // before the move and overshoots at the end.
            int fromY =(int)Math.round(whiteBoardHeight);

            for(int chatId : chatIds)
            {
                ImageView img = (ImageView) row.findViewById(chatId);

                TranslateAnimation translateAnimation = new TranslateAnimation(0,0,fromY,0);
                translateAnimation.setStartOffset(offset);
                translateAnimation.setInterpolator(new AnticipateOvershootInterpolator());
                translateAnimation.setDuration(600);
                img.startAnimation(translateAnimation);
                img.setVisibility(View.VISIBLE);
                offset +=500;
            }
        }

    }

    public interface OnBoardingScreenButtonClicked {
        void onClickNext(int pos);
        void DidTouchSignInWithFacebook();
        void DidTouchSignUpWithEmail();
        void DidTouchSignIn();
        void DidTouchCross();
    }

    public void setReferrerUserInformation(@NonNull User user) {
        referrerUserName = user.name;
        referrerUserPhotoUrl = user.largePhoto;
    }
}
