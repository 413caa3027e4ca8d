/*
 * Robolectric tests that put fixed-size boxes into BorderLayout, FreeLayout, GroupeLayout and
 * TabLayout, lay them out with show, and check where each child lands and what each tab strip
 * shows. Each test builds its own views on the activity field and computes its expectations from
 * the 20 by 10 size that box() reports. Geometry is read only after show, and the FreeLayout part
 * then changes positions with setX and setY and checks the holder's padding again without another
 * show.
 */
package boge.myLib.view;

import static boge.myLib.Views.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import boge.myLib.R;
import boge.myLib.layout.BorderLayout;
import boge.myLib.layout.FreeLayout;
import boge.myLib.layout.GroupeLayout;
import boge.myLib.layout.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own set-up activity,
	 * and all of its views use it as their context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** A view 20 wide and 10 high. */
	private View box() {
		// Overriding onMeasure fixes the measured size at 20 by 10 whatever specs the parent
		// passes, so expected positions can subtract exact numbers: a box flush with the right
		// edge starts at width - 20.
		return new View(activity) {
			protected void onMeasure(int widthSpec, int heightSpec) {
				setMeasuredDimension(20, 10);
			}
		};
	}

	@Test
	public void borderLayoutPlacesChildrenAtItsNinePositions() {
		BorderLayout layout = new BorderLayout(activity);
		View[] boxes = new View[9];
		// Boxes are stored by ordinal so that row i of expected matches Position.values()[i],
		// which means the rows follow the enum's declaration order.
		for (BorderLayout.Position position : BorderLayout.Position.values()) {
			boxes[position.ordinal()] = box();
			layout.addView(boxes[position.ordinal()], position);
		}
		show(activity, layout);
		// With a 480 by 300 layout, right is 460, bottom is 290, middleX is 230 and middleY is
		// 145. A box whose left edge is at 230 and that is 20 wide is centred on 240.
		int right = layout.getWidth() - 20, bottom = layout.getHeight() - 10, middleX = right / 2, middleY = bottom / 2;
		// Each row is {left, top} for one position. The first row is centred across the top, and
		// the last row is centred both ways.
		int[][] expected = { { middleX, 0 }, { 0, 0 }, { right, 0 }, { middleX, bottom }, { 0, bottom }, { right, bottom }, { 0, middleY }, { right, middleY }, { middleX, middleY } };
		for (int i = 0; i < 9; i++) {
			// A delta of 1 allows the layout to round the halved remainder differently from the
			// integer division used for middleX and middleY.
			assertEquals(BorderLayout.Position.values()[i] + " left", expected[i][0], boxes[i].getLeft(), 1);
			assertEquals(BorderLayout.Position.values()[i] + " top", expected[i][1], boxes[i].getTop(), 1);
		}
	}

	@Test
	public void freeLayoutCentresChildrenOnTheirFractionAndTellsItsMeasureListeners() {
		final List<String> measured = new ArrayList<String>();
		FreeLayout layout = new FreeLayout(activity);
		// The listener records every measure pass as "WxH", so the later contains check only needs
		// the final size to appear somewhere in the list.
		layout.addDimensionMeasuredListener(new FreeLayout.DimensionMeasuredListener() {
			public void onMeasure(View view, int width, int height) { measured.add(width + "x" + height); }
		});
		View box = box();
		// The fractions set the box's centre, not its corner, at a quarter of the layout's width
		// and half of its height.
		layout.addView(box, 0.25, 0.5);
		show(activity, layout);
		// The box sits inside a holder view, and its position is held in that holder's padding, so
		// the test reads padding from the parent.
		View holder = (View) box.getParent();
		int width = layout.getWidth(), height = layout.getHeight();
		assertTrue(measured.contains(width + "x" + height));
		// The left padding is the fraction of the width truncated to an int, minus half the box
		// width. With a width of 480 that gives 120 - 10 = 110. The top uses half the box height,
		// 5.
		assertEquals((int) (width * 0.25) - 10, holder.getPaddingLeft());
		assertEquals((int) (height * 0.5) - 5, holder.getPaddingTop());
		// No show follows these setters, so the assertions below need the setters themselves to
		// update the holder's padding.
		layout.setX(box, 0.75);
		layout.setY(box, 0.1);
		assertEquals((int) (width * 0.75) - 10, holder.getPaddingLeft());
		assertEquals((int) (height * 0.1) - 5, holder.getPaddingTop());
		// getX(view) returns the stored fraction rather than a pixel position, and a delta of 0
		// requires it to match exactly.
		assertEquals(0.75, layout.getX(box), 0);
		assertEquals(layout.getWidth() / 2, layout.getCenterX());

		GroupeLayout groups = new GroupeLayout(activity);
		// A Groupe is an inner-class instance, so it is created through groups.new. It is centred
		// at (0.5, 0.5) and is added to the layout before its views.
		GroupeLayout.Groupe group = groups.new Groupe(0.5, 0.5);
		groups.addGroupe(group);
		View first = box(), second = box();
		group.addView(first);
		group.addView(second);
		show(activity, groups);
		assertEquals(0.5, groups.getX(second), 0);
		// Both members of the group get the same left padding, which is half the layout width
		// minus half a box.
		assertEquals(((View) first.getParent()).getPaddingLeft(), ((View) second.getParent()).getPaddingLeft());
		assertEquals(groups.getWidth() / 2 - 10, ((View) second.getParent()).getPaddingLeft());
	}

	@Test
	public void tabLayoutShowsOnlyTheChosenTabWithTheActivatedBackgroundOnEachSide() {
		// Rows are indexed by TabPosition ordinal. Column 0 is the activated drawable and column 1
		// the deactivated one.
		int[][] backgrounds = { { R.drawable.tab_activated_top, R.drawable.tab_deactivated_top }, { R.drawable.tab_activated_bottom, R.drawable.tab_deactivated_bottom },
				{ R.drawable.tab_activated_left, R.drawable.tab_deactivated_left }, { R.drawable.tab_activated_right, R.drawable.tab_deactivated_right } };
		for (TabLayout.TabPosition position : TabLayout.TabPosition.values()) {
			TabLayout tabs = new TabLayout(activity, position);
			View one = box(), two = box();
			tabs.addTab("One", one);
			tabs.addTab("Two", two);
			show(activity, tabs);
			// Child 1 of the TabLayout is the container whose first child is the strip of tab
			// buttons. This cast chain breaks if that child order changes.
			ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0);
			Button first = (Button) strip.getChildAt(0), second = (Button) strip.getChildAt(1);
			// The first tab added starts VISIBLE and the other starts INVISIBLE, not GONE.
			assertEquals(View.VISIBLE, one.getVisibility());
			assertEquals(View.INVISIBLE, two.getVisibility());
			assertEquals(backgrounds[position.ordinal()][0], shadowOf(first.getBackground()).getCreatedFromResId());
			// Clicking the second button swaps both the page visibilities and the two buttons'
			// backgrounds.
			second.performClick();
			assertEquals(View.INVISIBLE, one.getVisibility());
			assertEquals(View.VISIBLE, two.getVisibility());
			assertEquals(backgrounds[position.ordinal()][1], shadowOf(first.getBackground()).getCreatedFromResId());
			assertEquals(backgrounds[position.ordinal()][0], shadowOf(second.getBackground()).getCreatedFromResId());
			View scroll = tabs.getChildAt(1);
			// These are the container's gaps to the top, bottom, left and right of the TabLayout,
			// in that order. The gap at the position's ordinal must be 0, meaning the strip sits
			// flush on its own side.
			int[] edges = { scroll.getTop(), tabs.getHeight() - scroll.getBottom(), scroll.getLeft(), tabs.getWidth() - scroll.getRight() };
			assertEquals(position + " strip edge", 0, edges[position.ordinal()]);
		}
	}
}
