/*
 * Shows a node tree inside a vertical scroll view that wraps a horizontal one, so a tree deeper or
 * wider than the screen can be panned both ways; the view fills its parent.
 */
package boge.myLib.view.treeView;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class TreeView extends RelativeLayout{
	
	private ScrollView scrollView;
	private HorizontalScrollView hScrollView;
	private RelativeLayout.LayoutParams scrollViewParams;	
	private Node root;
	
	public TreeView(Context context, Node root){
		super(context);
		this.root = root;
		scrollView = new ScrollView(context);
		hScrollView = new HorizontalScrollView(context);
		scrollViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		        
		scrollView.addView(hScrollView);
		hScrollView.addView(root);
		this.addView(scrollView, scrollViewParams);
	}	
	
	public Node getRoot() {
		return root;
	}
	
	public void setNodeColor(int color){
		setNodeColor(root, color);
	}
	
	/**
	 * Recurses through every descendant, so the colour reaches the whole subtree, collapsed nodes
	 * included.
	 */
	private void setNodeColor(Node node, int color){
		node.setTextColor(color);
		for(int i = 0; i < node.getNodeCount(); i++){
			setNodeColor(node.getNode(i), color);
		}
	}	

}
