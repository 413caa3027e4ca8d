/*
 * A bar of menu buttons pinned to the top of a given RelativeLayout, with a drop-down list of
 * items under each button. addMenu places each new Menu to the right of the previous one and
 * returns it so callers can add MenuItems. Each Menu adds its own TableLayout to the bar, placed
 * below its button and aligned with its left edge. The bar and every drop-down start invisible;
 * the bar slides in and out vertically, drop-downs scale open and shut, and opening one drop-down
 * closes any other that is open.
 */
package boge.myLib.view.menu;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

public class MenuBar extends RelativeLayout{

    private RelativeLayout.LayoutParams nextMenuParams;
    /**
     * Id for the next Menu button: menu k, counting from 0, gets id k+2 and is menus.get(k).
     */
    private int menuId = 2;
    private List<Menu> menus = new ArrayList<Menu>();
    private final RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

    public MenuBar(RelativeLayout screen){
        super(screen.getContext());
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The bar attaches itself to screen at the top and full width, so callers need not add it.
        screen.addView(this,params);
        setVisibility(INVISIBLE);
    }

    public Menu addMenu(String name){
        nextMenuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // For the third menu menuId is 4, so menus.get(1), which has id 3, is the previous button
        // and the new one goes to its right; the first menu, with menuId 2, gets no rule and sits
        // at the left edge.
        if(menuId > 2)
            nextMenuParams.addRule(RelativeLayout.RIGHT_OF, menus.get(menuId-3).getId());
        Menu menu = new Menu(getContext(),name,menuId++);
        addView(menu,nextMenuParams);
        menus.add(menu);
        return menu;
    }

    public void show(){
        this.setVisibility(VISIBLE);
        this.setAnimation(generateAnimation(true));
    }

    public void hide(){
        // Drop-downs keep their own visibility while the bar is hidden, so open ones are closed
        // first or they would reappear open when the bar is shown again.
        closeAllMenus();
        this.setVisibility(INVISIBLE);
        this.setAnimation(generateAnimation(false));
    }

    public void toogleVisbility(){
        if(getVisibility() == VISIBLE)
            hide();
        else
            show();
    }

    private void closeAllMenus() {
        for(Menu menu : menus){
            if(menu.tableLayout.getVisibility() == VISIBLE){
                menu.hide();
            }
        }
    }

    private Animation generateAnimation(boolean in){
        TranslateAnimation translateAnimation;
        if(in){
            // Slides from 100 px above its place down into it; the hide case runs the reverse,
            // both over 800 ms.
            translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -100,
                    Animation.ABSOLUTE, 0);
        }else {
            translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -100);
        }
        translateAnimation.setDuration(800);
        return translateAnimation;
    }


    /**
     * A button that owns a drop-down TableLayout of MenuItems; clicking it toggles that list after
     * closing any other open drop-down.
     */
    public class Menu extends Button implements OnClickListener {

        private RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        private TableLayout tableLayout;
        private List<MenuItem> menuItems;

        private Menu(Context context, String name, int nextId){
            super(context);
            tableLayout = new TableLayout(context);
            menuItems = new ArrayList<MenuItem>();
            tableLayout.setVisibility(INVISIBLE);

            // The id must be set first because the two rules below read it to anchor the drop-down
            // under this button.
            setId(nextId);
            params.addRule(RelativeLayout.BELOW,getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, getId());
            tableLayout.setBackgroundResource(android.R.drawable.alert_dark_frame);
            // The drop-down is added to the bar, not to the button, so RelativeLayout rules can
            // position it relative to the button's id.
            MenuBar.this.addView(tableLayout, params);
            setText(name);
            setOnClickListener(this);
        }

        public void addMenuItem(MenuItem item){
            menuItems.add(item);
            tableLayout.addView(item);
        }

        @Override
        public void onClick(View v) {
            toogleVisiblity();
        }

        public void toogleVisiblity(){
            // Other menus are closed before this one toggles, so a second click on the same button
            // closes its drop-down.
            closeOthers();
            if(tableLayout.getVisibility() == INVISIBLE){
                show();
            } else {
                hide();
            }
        }

        private void show(){
            tableLayout.setVisibility(VISIBLE);
            tableLayout.setAnimation(generateAnimation(true));
        }

        private void hide(){
            tableLayout.setVisibility(INVISIBLE);
            tableLayout.setAnimation(generateAnimation(false));
        }

        private void closeOthers(){
            for(Menu menu : menus){
                if(menu != this && menu.tableLayout.getVisibility() == VISIBLE){
                    menu.hide();
                }
            }
        }

        private Animation generateAnimation(boolean in){
            ScaleAnimation scaleAnimation;
            if(in) {
                // Grows the drop-down vertically from zero to full height about its top edge; the
                // hide case shrinks it back, both over 500 ms.
                scaleAnimation = new ScaleAnimation(1, 1, 0, 1);
            }else{
                scaleAnimation = new ScaleAnimation(1,1,1,0);
            }
            scaleAnimation.setDuration(500);
            return scaleAnimation;
        }
    }
}
