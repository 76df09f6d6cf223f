package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.List;

import studio.norvavel.iPokerSeven.free.animation.CardClickAnimation;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.anim.ImageViewAlphaAnimation;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener{
    //------------------------------------------------------//
    // 变量定义区
    //------------------------------------------------------//
    private final int[][] gLevelNum;
    //已打出的牌数
    private final int[] gThrowNum;
    /**
     * Thrown card numbers per player; -1 marks an empty slot.
     */
    private final int[][] gThrowPage;
    //每位玩家最后一张牌的序号
    private final int[] gPageOrder;
    //玩家手中的牌是否被选中
    private final int[] gPersonPageStandIn;
    /**
     * Card numbers in each player's hand, valid from 0 through gPageOrder of that player.
     */
    private final int[][] gPageNum;
    //当前出牌的玩家
    private int gPlayer;
    private int gAvailableWidth;
    private int gAvailableHeight;
    private int gScreenWidth;
    private int gPersonCardWidth;
    private int gPersonCardHeight;
    //牌面的表情图
    private ImageView[] gFace;
    private ImageView[] gPage;
    private float px=1;
    private int g_time=0;
    private final boolean[] gAskCloseFlag={true};
    private ContextThemeWrapper cts;
    private boolean gFirstOomError;
    private int gUserChooseClickAnimationType;
    private boolean gAnimationRunningFlag;
    private AlertDialog ad;
    //爆破效果
    private ExplosionField gExplosionField;
    private RelativeLayout ll;

    private void personPlay(final ImageView vv){
        //动画运行中，不能点击
        if(gAnimationRunningFlag){
            return;
        }

        //判断点击的是否是玩家手中的牌
        int m=0;
        int fellow=vv.getId();
        // gPageOrder holds the index of the last card, so the bound is inclusive.
        for(int i=0;i<=gPageOrder[0];i++){
            if(fellow==gPageNum[0][i]){
                m=1;
            }
        }
        if(m==0){
            return;
        }
        // Only player 0 may act through clicks; the ownership check runs before this turn check.
        if(gPlayer!=0){
            return;
        }

        //先影藏我打出的牌
        HideThrowCardLayout();
        //1.还没被选中的牌，第一次点击只选中这张牌
        int k=-1;
        for(int i=0;i<=gPageOrder[gPlayer];i++){
            if(gPageNum[0][i]==fellow){
                k=i;
                if(gPersonPageStandIn[i]==0){
                    // Selecting a card deselects every other one, so at most one card is raised at
                    // a time.
                    for(int j=0;j<=gPageOrder[gPlayer];j++){
                        if(j==i){
                            personCardPageStandIn(j,1);
                        }else{
                            personCardPageStandIn(j,0);
                        }
                    }
                    // The throw hint is shown only while g_time is 1; incrementing it stops the
                    // hint from showing again.
                    if(g_time==1){
                        baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(R.string.message_throw_method_desc));
                        g_time++;
                    }
                    return;
                }
                break;
            }
        }
        //判断点击的牌是否是同花顺的牌
        int lv=0;
        for(int i=0;i<4;i++){
            for(int j=0;j<2;j++){
                if(fellow==gLevelNum[i][j]){
                    lv=1;
                }
            }
        }
        for(int i=0;i<4;i++){
            for(int j=0;j<2;j++){
                for(int p=0;p<=gPageOrder[0];p++){
                    //手上还有同花顺的牌，而点击的不是它时，不允许丢
                    if(gPageNum[0][p]==gLevelNum[i][j]&&lv==0){
                        m=0;
                    }
                }
            }
        }

        if(lv==1) {
            //丢出同花顺的牌
            for (int i = 0; i <= gPageOrder[gPlayer]; i++) {
                personCardPageStandIn(i, 0);
            }
            gFace[0].setImageResource(R.drawable.person_face5);
            CardClickAnimation g = new CardClickAnimation(mainProgram.this,
                    ll, vv, gExplosionField, gAvailableWidth, gAvailableHeight,
                    gUserChooseClickAnimationType);
            g.execute(1000);
            throwPage(fellow,1);
            return;

        }
        //2、普通丢牌判断
        if(m!=0){
            // The thrown card's selection is cleared before throwPage runs. k is set because the
            // hand check above already found the card.
            gPersonPageStandIn[k]=0;
            // Card numbers map to ranks 1..13 through modulo 13; for example card 17 gives 17%13+1
            // = 5, which falls in the 5-10 range and shows person_face4.
            int bb=(fellow%13+1);
            if(bb>=5&&bb<=10){
                //5-10的表情
                gFace[0].setImageResource(R.drawable.person_face4);
            }else{
                //其它的表情
                gFace[0].setImageResource(R.drawable.person_face3);

            }
            CardClickAnimation g=new CardClickAnimation(mainProgram.this,ll,
                    vv,gExplosionField,gAvailableWidth,gAvailableHeight,
                    gUserChooseClickAnimationType);
            g.execute(1000);
            throwPage(fellow,0);
            return;
        }

        //3、手上有同花顺的牌时，不允许丢其它的牌
        if(m==0){
            AlertDialog ad=new AlertDialog.Builder(cts).setTitle(getString(R.string.dialog_title_info))
                    .setMessage(getString(R.string.info_can_not_throw)).setCancelable(false)
                    .setPositiveButton(getString(R.string.button_understand),new
                            DialogInterface.OnClickListener() {
                                // Marks and flashes every gLevelNum card still in hand, so the
                                // player can see which cards must be thrown first.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    for(int i1=0;i1<=gPageOrder[0];i1++){
                                        personCardPageStandIn(i1,0);
                                    }
                                    //定位手中的同花顺
                                    List<Integer> list=new ArrayList<Integer>();
                                    for(int j=0;j<4;j++){
                                        for(int q=0;q<2;q++){
                                        for(int p=0;p<=gPageOrder[0];p++){
                                           if(gPageNum[0][p]==gLevelNum[j][q]){
                                            list.add(p);
                                        }
                                    }
                                    }
                                    }
                                    for(int i1=0;i1<list.size();i1++){
                                        personCardPageStandIn(list.get(i1),1);
                                        // gPage is indexed by card number, the same value as the
                                        // view id, and not by hand position.
                                        ImageViewAlphaAnimation aaa=new ImageViewAlphaAnimation(gPage[gPageNum[0][list.get(i1)]]);
                                        aaa.execute(1);
                                    }
                                }
                            }).create();
            ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
            ad.show();
        }
    }
    private View gMyThrowCardLayout;
    private void ShowThrowCardLayout(){
        // The panel is inflated and added to ll only once; later calls reuse it.
        if(gMyThrowCardLayout==null) {
            gMyThrowCardLayout = LayoutInflater.from(this).inflate(R.layout.my_throw_page_layout, null);
            ll.addView(gMyThrowCardLayout);
            View v = gMyThrowCardLayout.findViewById(R.id.my_throw_ok);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HideThrowCardLayout();
                }
            });
        }
        int j = 4;
        if (gThrowNum[0] >= 10) {
            j = 5;
        }

        int width = (int) (300 * px);
        int height = (int) (260 * px);
        // A second row of card height plus 10*px is added once more than j cards have been thrown.
        if (gThrowNum[0] > j) {
            height += (gPersonCardHeight + 10 * px);
        }
        int sx = (gScreenWidth - width) / 2;
        int sy = (gAvailableHeight - height) / 2;

        gMyThrowCardLayout.setVisibility(View.VISIBLE);
        gMyThrowCardLayout.bringToFront();
        gMyThrowCardLayout.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, sx, sy));

        //计算出最适合的位置
        int k = (gThrowNum[0] == 0) ? 1 :
                ((gThrowNum[0]) > (j) ? j : gThrowNum[0]);
        // Column spacing for j+1 cards per row. With px=1, card width 60 and k=4, (300-5-5-60)/4 =
        // 57, so slot 4 lands at sx+233, flush with the right inset.
        int space = (int) ((width - 5 * px - 5 * px - gPersonCardWidth) / k);
        int diskJ = 0;
        for (int i = 0; i < gThrowPage[0].length; i++) {
            int gg = gThrowPage[0][i];
            // -1 marks an empty slot in gThrowPage; such slots take no position and are not
            // counted.
            if (gg == -1) {
                continue;
            }
            diskJ++;
            //超过一行的牌放到第二行
            int xx = i <= j ? 0 : j + 1;
            gPage[gg].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight,
                    (int) (sx + 5 * px + space *
                            (i - xx)),
                    (int) (sy + 50 * px +
                            (height - 100 * px - gPersonCardHeight - (gThrowNum[0] <= j ? 0 : (gPersonCardHeight + 10 * px)))
                                    / 2 +
                            (i <= j ? 0 : (gPersonCardHeight + 10 * px)))));
            gPage[gThrowPage[0][i]].bringToFront();
        }
        View textView = gMyThrowCardLayout.findViewById(R.id.no_throw_cards);
        // The empty-hand text shows only when no slot holds a card.
        if (diskJ > 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }
    private void HideThrowCardLayout(){
        if (gMyThrowCardLayout != null) {
            if (gMyThrowCardLayout.getVisibility() == View.VISIBLE) {
                gMyThrowCardLayout.setVisibility(View.INVISIBLE);
                for (int i = 0; i < gThrowPage[0].length; i++) {
                    int gg = gThrowPage[0][i];
                    if (gg == -1) {
                        continue;
                    }
                    gPage[gg].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight,
                            (int) (gScreenWidth + 10), 1));
                }
            }
        }

    }
    private int gVoteDialogStatus;
    private void myShowRefreshDialog(){
        AlertDialog ad=new AlertDialog.Builder(cts).setTitle(getString(R.string.label_restart_dialog))
                .setMessage(getString(R.string.message_restart_dialog))
                .setPositiveButton(getString(R.string.label_restart_dialog_yes),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // show() returns at once, so this value is set later, when a button is
                        // pressed.
                        gVoteDialogStatus=1;
                    }
                }).setNegativeButton(getString(R.string.label_restart_dialog_no),new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int which){
                        gVoteDialogStatus=0;
                    }
                }).create();//创建AlertDialog对象
        //设置对话框动画
        ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Defaults to setting the bitmap as the view background, together with its effect.
     */
    private void setViewPokerCardBitmap(ImageView imageView,int m,int j,boolean global){
        setViewPokerCardBitmap(imageView,m,j,global,false);
    }
    private void setViewPokerCardBitmap(ImageView imageView,int m,int j,boolean global,boolean imageViewFlag){
        /**
         * 由于会设置多张图片，内存消耗较大，所以不能让程序崩溃
         */
        boolean w = false;
        try {
            Bitmap bb = null;
            if (!global) {
                bb = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType,
                        PokerCard.gUserCardStyle, PokerCard.gUserCardNum,
                        PokerCard.gUserFrontCanvas, m, j, getBaseContext());
            } else {
                bb = PokerCard.getPokerCardBitmap(PokerCard.gCustomFileBitmap, null,
                        PokerCard.gUserCardStyle, PokerCard.gUserCardNum,
                        PokerCard.gUserFrontCanvas, m, j, getBaseContext());
            }
            if (bb == null) {
                w = true;
            }
            if(imageViewFlag){
                imageView.setImageBitmap(bb);
            }else {
                imageView.setBackground(new BitmapDrawable(getResources(), bb));
                // The effect table holds 13 entries per m; for example m=2, j=0 reads index 26.
                ShowAnimationEffect(imageView, PokerCard.gUserChooseCardEffect[m * 13 + j]);
            }
        } catch (OutOfMemoryError e) {
            w = true;
        }
        // A null bitmap counts the same as running out of memory. Only the first failure saves
        // preferences and shows the return-home dialog, because gFirstOomError is cleared.
        if(w&&gFirstOomError){
            gFirstOomError=false;
            savePreference();
            CommonDialog.AppWillBeReturnHome(this,gAskCloseFlag,
                    getString(R.string.message_oom_error_for_pokercard));
        }
    }

    /**用bitmap替换牌的背景**/
    private void setViewPokerCardBackground(int i,Bitmap b){
        // Clearing the background keeps the earlier card bitmap from showing behind the new image.
        gPage[i].setBackground(null);
        gPage[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
        gPage[i].setImageBitmap(b);
    }
    private void myChooseCardResolution(){
        View v=LayoutInflater.from(this).inflate(R.layout.card_resolution_layout,null);
        ImageView ii=(ImageView)v.findViewById(R.id.resolutionHighImage);
        boolean bb=PokerCard.gCardHighResolutionFlag;
        PokerCard.gCardHighResolutionFlag=true;
        Bitmap d1 = PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType,
                PokerCard.gUserCardStyle, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas,getBaseContext());
        ii.setImageBitmap(d1);

        ii=(ImageView)v.findViewById(R.id.resolutionLowImage);
        PokerCard.gCardHighResolutionFlag=false;
        Bitmap d3 = PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType,
                PokerCard.gUserCardStyle, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas,getBaseContext());
        ii.setImageBitmap(d3);
        // The flag is switched only to render both samples, then restored. Cancelling therefore
        // leaves the resolution unchanged, and only the two options change it.
        PokerCard.gCardHighResolutionFlag=bb;
        v.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag=true;
                changeCardPicture(PokerCard.gUserChooseCardType,PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        });
        v.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag=false;
                changeCardPicture(PokerCard.gUserChooseCardType,PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        });
        // The click listeners above read the field ad when clicked, so it must hold this dialog
        // before any option can be tapped.
        ad=new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_resolution)).setView(v)
                .setNegativeButton(getString(R.string.button_cancel),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).create();//创建AlertDialog对象
        ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
        ad.show();
    }

}
