/*
 * Robolectric tests that drive the library's widgets as a user would: clicks through performClick,
 * touches through synthetic MotionEvents, and the passing of time through the main looper's
 * shadow. They then check visibilities, drawable resource ids, scroll offsets and listener
 * callbacks. Callbacks append to the heard list, so a single assertEquals checks both which events
 * fired and the order they fired in. The Views helpers button, find and show reach children by
 * text or class and lay views out in the activity before geometry or touches depend on it.
 */
package boge.myLib.view;

import static boge.myLib.Views.button;
import static boge.myLib.Views.find;
import static boge.myLib.Views.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import boge.myLib.R;
import boge.myLib.view.menu.MenuBar;
import boge.myLib.view.menu.MenuItem;
import boge.myLib.view.tableView.TableView;
import boge.myLib.view.toolbar.MenuToolbar;
import boge.myLib.view.toolbar.Toolbar;
import boge.myLib.view.treeView.Node;
import boge.myLib.view.treeView.TreeView;
import boge.myLib.view.viewSlider.Slider;
import boge.myLib.view.viewSlider.ViewSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Each test gets a fresh list, because JUnit creates a new instance per test method. In
	 * imageViewerRuns... the list deliberately accumulates across both modes.
	 */
	private final List<String> heard = new ArrayList<String>();

	/**
	 * The event's down time and event time are both the current uptime, and its meta state is 0.
	 * It is dispatched straight to the view, so that view's touch handling runs synchronously
	 * inside the call.
	 */
	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/**
	 * This relies on a Node keeping its icon ImageView at child index 1. Its label TextView is at
	 * index 0, which the colour check further down also relies on.
	 */
	private static int icon(Node node) {
		return shadowOf(((ImageView) node.getChildAt(1)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void categoryViewOpensOneSubCategoryAtATime() {
		CategoryView root = new CategoryView(activity);
		CategoryView stars = new CategoryView(activity), planets = new CategoryView(activity);
		root.addCategory("Stars", stars);
		root.addCategory("Planets", planets);
		// A category that has not been opened keeps the default text colour of a plain Button.
		assertEquals(new android.widget.Button(activity).getCurrentTextColor(), button(root, "Stars").getCurrentTextColor());
		button(root, "Stars").performClick();
		assertEquals(View.VISIBLE, stars.getVisibility());
		// Opening a second category hides the first. Clicking the open one again closes it, so at
		// most one sub-category is visible at a time.
		button(root, "Planets").performClick();
		assertEquals(View.INVISIBLE, stars.getVisibility());
		assertEquals(View.VISIBLE, planets.getVisibility());
		button(root, "Planets").performClick();
		assertEquals(View.INVISIBLE, planets.getVisibility());
	}

	@Test
	public void tableViewHoldsDataGrowsAndScrollsWhenDragged() {
		// The table starts with 40 rows and 30 columns. setData and getData take the row first and
		// the column second.
		TableView table = new TableView(activity, 40, 30);
		table.setData(1, 0, "Mars");
		assertEquals("Mars", table.getData(1, 0));
		assertEquals("Mars", ((TextView) find(table.getRow(1).getCollumns().get(0), TextView.class)).getText().toString());
		// addRow returns a row with 30 cells, which brings the table to 41 rows. That is why the
		// column added next has 41 cells, the column count becomes 31, and the new column is at
		// index 30.
		assertEquals(30, table.addRow().getCollumns().size());
		assertEquals(41, table.addCollumn().size());
		assertEquals(41, table.getRowCount());
		assertEquals(31, table.getCollumnCount());
		assertEquals(41, table.getCollumns(30).size());

		show(activity, table);
		// The vertical ScrollView is child 0, and its own first child scrolls horizontally, so the
		// two scroll offsets are read from different views.
		ScrollView scroll = (ScrollView) table.getChildAt(0);
		View across = scroll.getChildAt(0);
		// The test expects exactly 60 per drag in each direction, which only the six 10-pixel
		// moves account for. The jump to (0, 40) and the ACTION_UP there must add nothing, and the
		// second drag must add to the first, giving 120.
		for (int drag = 1; drag <= 2; drag++) {
			touch(scroll, MotionEvent.ACTION_DOWN, 200, 300);
			for (int step = 1; step <= 6; step++) touch(scroll, MotionEvent.ACTION_MOVE, 200 - 10 * step, 300 - 10 * step);
			touch(scroll, MotionEvent.ACTION_MOVE, 0, 40);
			touch(scroll, MotionEvent.ACTION_UP, 0, 40);
			assertEquals(60 * drag, scroll.getScrollY());
			assertEquals(60 * drag, across.getScrollX());
		}
	}

	@Test
	public void treeViewOpensAndClosesWithIconsListenersAndColours() {
		Node sky = new Node(activity, "Sky"), stars = new Node(activity, "Stars"), sirius = new Node(activity, "Sirius");
		TreeView tree = new TreeView(activity, sky);
		// A node with no children shows the node icon. Once a child is added, it shows
		// folder_closed until it is opened.
		assertEquals(R.drawable.node, icon(sky));
		sky.addNodeListener(new Node.NodeListener() {
			public void onChildAdded(Node node) { heard.add("added " + node.getText()); }
			public void onChildRemoved(Node node) { heard.add("removed " + node.getText()); }
			public void onDataChanged(Node node) { heard.add("data " + node.getData()); }
		});
		sky.addNodeToogleListener(new Node.NodeToogleListener() {
			public void onNodeOpened(Node node) { heard.add("opened"); }
			public void onNodeOpening(Node node) { heard.add("opening"); }
			public void onNodeClosed(Node node) { heard.add("closed"); }
			public void onNodeClosing(Node node) { heard.add("closing"); }
		});
		sky.addNodeClickListener(new Node.NodeClickListener() {
			public void onClick(Node node) { heard.add("click"); }
		});
		sky.addNode(stars);
		stars.addNode(sirius);
		assertEquals(R.drawable.folder_closed, icon(sky));
		assertEquals(sky, stars.getParentNode());
		// Child 0 is the node's clickable label. The first click opens the node and the second
		// closes it.
		sky.getChildAt(0).performClick();
		assertEquals(R.drawable.folder_open, icon(sky));
		sky.getChildAt(0).performClick();
		sky.setData(7);
		// Only "added Stars" appears, because the listener is on sky and Sirius is added under
		// stars. The toggle events come before "click" on each press, and setData reports the new
		// value.
		assertEquals(Arrays.asList("added Stars", "opening", "opened", "click", "closing", "closed", "click", "data 7"), heard);

		// openAllSubNodes and closeAllSubNodes also reach the nested stars node, not just sky.
		sky.openAllSubNodes();
		assertEquals(R.drawable.folder_open, icon(stars));
		sky.closeAllSubNodes();
		assertEquals(R.drawable.folder_closed, icon(stars));
		// Setting the colour on the tree reaches the label of the grandchild sirius.
		tree.setNodeColor(Color.RED);
		assertEquals(Color.RED, ((TextView) sirius.getChildAt(0)).getCurrentTextColor());
		// removeNode returns the node it removed, and stars goes back to the leaf icon once it has
		// no children.
		assertEquals(sirius, stars.removeNode(0));
		assertEquals(R.drawable.node, icon(stars));
	}

	@Test
	public void menuBarShowsOpensOneMenuAtATimeAndItsItemsClick() {
		RelativeLayout screen = new RelativeLayout(activity);
		// The bar is built on the RelativeLayout and starts INVISIBLE until toogleVisbility is
		// first called.
		MenuBar bar = new MenuBar(screen);
		MenuBar.Menu file = bar.addMenu("File"), edit = bar.addMenu("Edit");
		file.addMenuItem(new MenuItem(activity, "Open", new View.OnClickListener() {
			public void onClick(View v) { heard.add("open"); }
		}));
		// A MenuItem can be created with a null click listener.
		edit.addMenuItem(new MenuItem(activity, "Undo", null));
		// The parent of an item's button is that menu's item container, and its visibility shows
		// whether the menu is open.
		View fileItems = (View) button(bar, "Open").getParent(), editItems = (View) button(bar, "Undo").getParent();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		bar.toogleVisbility();
		assertEquals(View.VISIBLE, bar.getVisibility());
		file.performClick();
		assertEquals(View.VISIBLE, fileItems.getVisibility());
		edit.performClick();
		assertEquals(View.INVISIBLE, fileItems.getVisibility());
		assertEquals(View.VISIBLE, editItems.getVisibility());
		button(bar, "Open").performClick();
		assertEquals(Arrays.asList("open"), heard);
		// Hiding the bar also hides the item container of the menu that was open.
		bar.toogleVisbility();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals(View.INVISIBLE, editItems.getVisibility());
	}

	@Test
	public void toolbarsAndViewSliderBehaveAsTheApps() throws Exception {
		List<View> pages = new ArrayList<View>();
		for (String name : new String[] { "Mercury", "Venus", "Earth" }) {
			TextView page = new TextView(activity);
			page.setText(name);
			page.setTag(name);
			pages.add(page);
		}
		// show returns the view it was given with its own type, so the slider can be used
		// directly.
		ViewSlider slider = show(activity, new ViewSlider(activity, pages));
		MenuToolbar list = slider.getToolbar();
		// The knob is the Button inside the Slider. A down and up on it opens the page list
		// toolbar.
		View knob = find(find(slider, Slider.class), android.widget.Button.class);
		touch(knob, MotionEvent.ACTION_DOWN, 1, 1);
		touch(knob, MotionEvent.ACTION_UP, 1, 1);
		assertEquals(View.VISIBLE, list.getVisibility());
		// isSomeToolbarsShowing is static and covers every toolbar. That is why the test closes
		// them all before the lifecycle check at the end.
		assertTrue(Toolbar.isSomeToolbarsShowing());
		button(list, "Earth").performClick();
		// Picking Earth shows "3/3", the 1-based page number over the page count, and closes the
		// list.
		assertEquals("3/3", ((TextView) knob).getText().toString());
		assertEquals(View.INVISIBLE, list.getVisibility());
		// The parent of the current page is the sliding area. A 150-pixel drag to the right moves
		// back to Venus, and a drag to the left returns to Earth.
		View area = (View) pages.get(2).getParent();
		touch(area, MotionEvent.ACTION_DOWN, 50, 10);
		touch(area, MotionEvent.ACTION_UP, 200, 10);
		assertEquals(area, pages.get(1).getParent());
		touch(area, MotionEvent.ACTION_DOWN, 200, 10);
		touch(area, MotionEvent.ACTION_UP, 50, 10);
		assertEquals(area, pages.get(2).getParent());

		list.removeAllItems();
		list.addMenuItem(new TextView(activity));
		list.toogle();
		Toolbar.hideAllToolbars();
		assertFalse(Toolbar.isSomeToolbarsShowing());

		// This toolbar belongs to a second activity. Destroying that activity must leave no
		// toolbar showing.
		ActivityController<Activity> rotated = Robolectric.buildActivity(Activity.class).setup();
		new Toolbar(show(rotated.get(), new RelativeLayout(rotated.get()))).show();
		assertTrue(Toolbar.isSomeToolbarsShowing());
		rotated.pause().stop().destroy();
		assertFalse(Toolbar.isSomeToolbarsShowing());
	}

	@Test
	public void imageViewerRunsNormalToItsFinishAndLoopBackToItsStart() {
		// Both modes append to the same heard list, so the final assertion checks the NORMAL run
		// and then the LOOP run.
		for (ImageViewer.Mode mode : new ImageViewer.Mode[] { ImageViewer.Mode.NORMAL, ImageViewer.Mode.LOOP }) {
			final ImageViewer viewer = new ImageViewer(activity, mode, 100);
			// One Bitmap and one drawable resource are added, giving image indexes 0 and 1.
			viewer.addImage(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
			viewer.addImage(R.drawable.node);
			viewer.addImageViewerListener(new ImageViewer.ImageViewerListener() {
				public void onStart(ImageViewer source) { heard.add("start"); }
				public void onFinish(ImageViewer source) { heard.add("finish"); }
				public void onLoop(ImageViewer source) { heard.add("loop"); }
				// Stopping once "loop" has been heard ends the LOOP run after its first image
				// index. Without it, the two idle seconds would keep adding entries.
				public void onImageChanged(ImageViewer source, int image) { heard.add("" + image); if (heard.contains("loop")) viewer.stop(); }
			});
			show(activity, viewer);
			viewer.start();
			// idleFor moves the looper's clock forward and runs the delayed tasks that fall due,
			// with no real waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		assertEquals(Arrays.asList("start", "0", "1", "finish", "start", "0", "1", "loop", "0"), heard);
	}

	@Test
	public void pageControlerReportsThePagePressedAndSlidingMessagesSlideInAndOut() {
		// With 3 pages, the button labelled "2" must report page 2, so the labels and the reported
		// numbers agree.
		PageControlerView pages = new PageControlerView(activity, new PageControlerView.PageChooseListener() {
			public void onPageChoosen(int page) { heard.add("page " + page); }
		}, 3);
		button(pages, "2").performClick();
		assertEquals(Arrays.asList("page 2"), heard);

		RelativeLayout screen = show(activity, new RelativeLayout(activity));
		// The drawables are listed in the order of SlidingMessageView.Color's values.
		int[] backgrounds = { R.drawable.sliding_message_blue, R.drawable.sliding_message_red, R.drawable.sliding_message_yellow,
				R.drawable.sliding_message_green, R.drawable.sliding_message_white };
		for (SlidingMessageView.Color color : SlidingMessageView.Color.values()) {
			SlidingMessageView message = new SlidingMessageView(screen, "Eclipse", color, SlidingMessageView.Duration.SHORT);
			assertEquals(backgrounds[color.ordinal()], shadowOf(message.getBackground()).getCreatedFromResId());
		}
		// The two-argument constructor's message becomes VISIBLE when shown and must be INVISIBLE
		// again once 10.5 seconds of looper time have passed.
		SlidingMessageView message = new SlidingMessageView(screen, "Eclipse");
		message.show();
		assertEquals(View.VISIBLE, message.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
		assertEquals(View.INVISIBLE, message.getVisibility());
	}
}
