/*
 * A dialog that lists update notes and remembers which versions were already shown. The
 * constructor restores a list of UpdateInformation from FileService under savePath.
 * addUpdateInformationIfNotRead appends only versions missing from that list and sets a flag, and
 * showIfUnreadUpdates opens the dialog only when that flag is set. Only the Ok click writes the
 * whole list back to the same path, so new versions count as read once Ok is pressed.
 */
package boge.myLib.view.dialog.updatesDialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import boge.myLib.services.FileService;

import java.util.ArrayList;

public class UpdatesDialog extends Dialog implements View.OnClickListener{

    /**
     * All versions known to the dialog, both restored and newly added. This list is searched for
     * duplicates and saved on Ok.
     */
    private ArrayList<UpdateInformation> updateInformations;
    private RelativeLayout relativeLayout;
    private ScrollView scrollView;
    private TableLayout tableLayout;
    private Button okButton;
    private String path;
    private RelativeLayout.LayoutParams okButtonParams;
    private RelativeLayout.LayoutParams scrollViewParams;
    /**
     * Set when addUpdateInformationIfNotRead appends a version and never cleared, so it stays true
     * after Ok until a new dialog is built.
     */
    private boolean unreadUpdates;

    public UpdatesDialog(Context context, String savePath) {
        super(context);

        path = savePath;

        relativeLayout = new RelativeLayout(context);
        scrollView = new ScrollView(context);
        tableLayout = new TableLayout(context);
        okButton = new Button(context);
        okButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);

        // The cast assumes whatever is stored under savePath is a list of UpdateInformation; a
        // null result becomes an empty list, so every version then counts as unread.
        updateInformations = (ArrayList<UpdateInformation>) FileService.readObject(context, savePath);
        if(updateInformations == null){
            updateInformations = new ArrayList<UpdateInformation>();
        }

        // The id must be set before getId is read for the ABOVE rule below.
        okButton.setId(1);
        okButton.setText("Ok");
        okButton.setOnClickListener(this);

        okButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        okButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The scroll view fills the parent but stops above the button, so Ok stays reachable
        // however long the list gets.
        scrollViewParams.addRule(RelativeLayout.ABOVE, okButton.getId());
        scrollViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        relativeLayout.addView(okButton, okButtonParams);
        relativeLayout.addView(scrollView, scrollViewParams);
        scrollView.addView(tableLayout);

        setTitle("Updates");
        setContentView(relativeLayout);
    }

    public void addUpdateInformationIfNotRead(UpdateInformation version){
        for(UpdateInformation local : updateInformations){
            // Versions match case-insensitively, so "1.0A" and "1.0a" count as one entry.
            if(local.getVersion().equalsIgnoreCase(version.getVersion())){
                Log.d("Boge","Found Version: "+version.getVersion()+" in saved file");
                return;
            }
        }
        Log.d("Boge","Did not fint version "+version.getVersion());
        // Restored entries get no text view, so the table shows only versions added since
        // construction.
        addUpdateInformation(version);
        unreadUpdates = true;
    }

    /**
     * Adds with no duplicate check and leaves the unread flag unchanged, so a version added only
     * here is saved on Ok but does not make showIfUnreadUpdates open the dialog.
     */
    public void addUpdateInformation(UpdateInformation version){
        TextView textView = new TextView(getContext());
        updateInformations.add(version);
        textView.setText(version.getVersion()+":\n"+version.getDescription());
        textView.setBackgroundResource(android.R.drawable.toast_frame);
        tableLayout.addView(textView);
    }

    /**
     * @return true if there are unread updates
     */
    public boolean hasUnreadUpdates(){
        return unreadUpdates;
    }

    public void showIfUnreadUpdates(){
        if(hasUnreadUpdates()){
            show();
        }
    }

    @Override
    public void onClick(View v) {
        FileService.writeObject(getContext(), path, updateInformations);
        dismiss();
    }
}
