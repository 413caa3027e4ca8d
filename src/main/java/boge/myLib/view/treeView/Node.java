/*
 * A tree node drawn as an icon and a label, with its child nodes in an indented table beneath
 * them; the table is in the layout only while the node is expanded. Adding the first child turns
 * the leaf icon into folder icons, and removing the last child turns it back. A tap on the label
 * toggles the node and then tells click listeners. Structural and data changes, toggles and long
 * clicks each go to their own listener list, notified in the order the listeners were added. Each
 * node keeps a link to its parent, which addNode sets and removeNode clears.
 */
package boge.myLib.view.treeView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import boge.myLib.R;

import java.util.ArrayList;
import java.util.List;

public class Node extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
	
	private final String text;	
	/**
	 * True while the child table is attached; open and close flip it.
	 */
	private boolean expanded;
	private ImageView iconView;
	private TextView textView;	
	private TableLayout tableLayout;	
	private RelativeLayout.LayoutParams iconViewParams;        
    private RelativeLayout.LayoutParams textViewParams;        
    private RelativeLayout.LayoutParams tableLayoutParams;
    /**
     * Child nodes in display order; the same nodes are the rows of tableLayout.
     */
    private List<Node> childs;
    private Node parent;
    private List<NodeListener> nodeListeners;
    private List<NodeToogleListener> nodeToogleListeners;
    private List<NodeClickListener> nodeClickListeners;
    private List<NodeLongClickListener> nodeLongClickListeners;
    /**
     * Drawable ids shown while expanded and collapsed; both equal the leaf icon while the node has
     * no children.
     */
    private int openIcon;
    private int closedIcon;
    private Object data;
	
	public Node(Context context, String text){
		super(context);
		this.text = text;
		expanded = false;
		iconView = new ImageView(context);
		textView = new TextView(context);
		tableLayout = new TableLayout(context);
		iconViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);        
        textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);        
        tableLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        childs = new ArrayList<Node>();
        nodeListeners = new ArrayList<Node.NodeListener>();
        nodeClickListeners = new ArrayList<Node.NodeClickListener>();
        nodeToogleListeners = new ArrayList<Node.NodeToogleListener>();
        nodeLongClickListeners = new ArrayList<Node.NodeLongClickListener>();
        // The ids only need to be distinct inside this layout; the RIGHT_OF and BELOW rules below
        // refer to them.
        iconView.setId(1);
        textView.setId(2);
        textView.setText(text);
        textView.setTextSize(20);
        textView.setOnClickListener(this);
        textView.setOnLongClickListener(this);
        openIcon = closedIcon = R.drawable.node;        
        iconView.setImageResource(closedIcon);
        iconViewParams.addRule(ALIGN_PARENT_TOP);
        iconViewParams.addRule(ALIGN_PARENT_LEFT);
        textViewParams.addRule(ALIGN_PARENT_TOP);
        textViewParams.addRule(RIGHT_OF, iconView.getId());
        tableLayoutParams.addRule(BELOW, textView.getId());
        // Indents each level of children by 25 pixels from their parent's left edge.
        tableLayoutParams.leftMargin = 25;
        this.addView(textView,  textViewParams);
        this.addView(iconView, iconViewParams); 
	}	
	
	public void addNodeListener(NodeListener listener){
		nodeListeners.add(listener);
	}
	
	public void removeNodeListener(NodeListener listener){
		nodeListeners.remove(listener);
	}
	
	public void addNodeToogleListener(NodeToogleListener listener){
		nodeToogleListeners.add(listener);
	}
	
	public void removeNodeToogleListener(NodeToogleListener listener){
		nodeToogleListeners.remove(listener);
	}
	
	public void addNodeClickListener(NodeClickListener listener){
		nodeClickListeners.add(listener);
	}
	
	public void removeNodeClickListener(NodeClickListener listener){
		nodeClickListeners.remove(listener);
	}
	
	public void addNodeLongClickListener(NodeLongClickListener listener){
		nodeLongClickListeners.add(listener);
	}
	
	public void removeNodeLongClickListener(NodeLongClickListener listener){
		nodeLongClickListeners.remove(listener);
	}
	
	public void addNode(Node child){		
		childs.add(child);
		openIcon = R.drawable.folder_open;
		closedIcon = R.drawable.folder_closed;	
		// Refreshes the icon at once for the current state, since a collapsed leaf that gets its
		// first child must now show the closed folder.
		if(expanded)
			iconView.setImageResource(openIcon);
		else
			iconView.setImageResource(closedIcon);
		tableLayout.addView(child);
		child.parent = this;
		fireOnChildAdded(child);
	}
	
	public Node removeNode(int index){
		// ArrayList.remove throws IndexOutOfBoundsException for an index outside 0 to
		// getNodeCount() - 1, before any state changes.
		Node child = childs.remove(index);
		tableLayout.removeView(child);
		child.parent = null;
		if(childs.isEmpty()){
			openIcon = closedIcon = R.drawable.node;
			iconView.setImageResource(closedIcon);
		}
		fireOnChildRemoved(child);
		return child;		
	}
	
	public boolean removeNode(Node node){
		boolean removed = childs.remove(node);
		tableLayout.removeView(node);
		// The parent link is cleared only when the node really was a child of this one.
		if(removed) node.parent = null;
		if(childs.isEmpty()){
			openIcon = closedIcon = R.drawable.node;
			iconView.setImageResource(closedIcon);
		}
		fireOnChildRemoved(node);
		return removed;
	}
	
	public int getNodeCount() {
		return childs.size();
	}
	
	public Node getNode(int index){
		return childs.get(index);
	}
	
	public Node getParentNode(){
		return parent;
	}
	
	public String getText() {
		return text;
	}	
	
	
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
		fireOnDataChanged(this);
	}
	
	public void setTextColor(int color){
		textView.setTextColor(color);
	}
	
	public void open(){	
		if(!expanded){
			// Opening listeners run before the table is attached, and opened listeners run after
			// expanded is true, so each sees the state before or after the change.
			fireOnNodeOpening(this);
				this.addView(tableLayout, tableLayoutParams);
				iconView.setImageResource(openIcon);
				expanded = !expanded;			
				fireOnNodeOpened(this);
		}	       
	}
	
	public void close(){
		if(expanded){	
			fireOnNodeClosing(this);
				this.removeView(tableLayout);
				iconView.setImageResource(closedIcon);
				expanded = !expanded;
			fireOnNodeClosed(this);
		}
	}
	
	public void openAllSubNodes(){
		openAllSubNodes(this);		
	}
	
	/**
	 * Depth-first, pre-order: a node opens before its children, so listeners see parents expanded
	 * first, and every descendant ends up open, not only the direct children.
	 */
	private void openAllSubNodes(Node node){
		node.open();
		for(Node n : node.childs){
			openAllSubNodes(n);
		}		
	}
	
	public void closeAllSubNodes(){
		closeAllSubNodes(this);		
	}
	
	/**
	 * Same walk as openAllSubNodes; every descendant ends up collapsed, so reopening this node
	 * later shows its children closed.
	 */
	private void closeAllSubNodes(Node node){
		node.close();
		for(Node n : node.childs){
			closeAllSubNodes(n);
		}		
	}
	
	private void fireOnChildAdded(Node node){
		for(NodeListener listener : nodeListeners){
			listener.onChildAdded(node);
		}
	}
	
	private void fireOnChildRemoved(Node node){
		for(NodeListener listener : nodeListeners){
			listener.onChildRemoved(node);
		}
	}
	
	private void fireOnDataChanged(Node node){
		for(NodeListener listener : nodeListeners){
			listener.onDataChanged(node);
		}
	}
	
	private void fireOnNodeOpened(Node node){
		for(NodeToogleListener listener : nodeToogleListeners){
			listener.onNodeOpened(node);
		}
	}
	
	private void fireOnNodeOpening(Node node){
		for(NodeToogleListener listener : nodeToogleListeners){
			listener.onNodeOpening(node);
		}
	}
	
	private void fireOnNodeClosed(Node node){
		for(NodeToogleListener listener : nodeToogleListeners){
			listener.onNodeClosed(node);
		}
	}
	
	private void fireOnNodeClosing(Node node){
		for(NodeToogleListener listener : nodeToogleListeners){
			listener.onNodeClosing(node);
		}
	}
	
	private void fireOnNodeClicked(Node node){
		for(NodeClickListener listener : nodeClickListeners){
			listener.onClick(this);
		}
	}
	
	private void fireOnNodeLongClicked(Node node){
		for(NodeLongClickListener listener : nodeLongClickListeners){
			listener.onLongClick(this);
		}
	}

	@Override
	public void onClick(View v) {
		if(expanded)
			close();
		else
			open();
		fireOnNodeClicked(this);
	}

	@Override
	public boolean onLongClick(View v) {		
		fireOnNodeLongClicked(this);
		return false;
	}
	
	/**
	 * Told about changes to this node's children and data; onChildRemoved receives the removed
	 * child.
	 */
	public interface NodeListener{
		
		void onChildAdded(Node node);
		void onChildRemoved(Node node);
		void onDataChanged(Node node);
		
	}
	
	/**
	 * Told around open and close of this node: opening and closing fire before the change, opened
	 * and closed after it.
	 */
	public interface NodeToogleListener{
		
		void onNodeOpened(Node node);
		void onNodeOpening(Node node);
		void onNodeClosed(Node node);
		void onNodeClosing(Node node);
		
	}
	
	public interface NodeClickListener{
		
		void onClick(Node node);		
		
	}
	
	public interface NodeLongClickListener{
		
		void onLongClick(Node node);		
		
	}

}
