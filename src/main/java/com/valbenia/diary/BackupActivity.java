/*
 * Provides backup tools for diary data on external storage. They zip the database file and the
 * media folders into one archive, restore from that archive, toggle an auto-backup preference,
 * email all entries as a text file and open instructions. Each list position maps to one action in
 * the click handler. The zip and unzip AsyncTasks read the activity's Compress or Decompress
 * object, its path fields and one shared progress dialog, so CreateArchive or RestoreArchive must
 * set these up before execute. The same stop-and-resume password check as the other screens
 * applies.
 */
package com.valbenia.diary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valbenia.diary.adapter.DoubleListAdapter;
import com.valbenia.diary.file.Compress;
import com.valbenia.diary.file.Decompress;
import com.valbenia.diary.model.Diary;
import com.valbenia.diary.model.DoubleListModel;
import com.valbenia.diary.util.AppPreferenceManager;
import com.valbenia.diary.util.Constants;
import com.valbenia.diary.util.DatabaseManager;
import com.valbenia.diary.util.GlobalFunctions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class BackupActivity extends Activity {
    
    ListView lst_Backup;
    ArrayList<DoubleListModel>       str_Lists;
    Compress                            mCompressMgr;
    Decompress                          mDecompressMgr;
    DoubleListModel                     mItemBackup, mItemRestore, mItemEmail, mItemAutoBackup;
    /**
     * Sources for the archive: the database file plus the audio and photo folders under the "Diary
     * Database" directory.
     */
    String[]                            file_SourceDir;
    String                              archive_DestFile;
    String                              strFilePath;
    String                              strAttachmentName;
    ProgressDialog                      loadingDialog;
    /**
     * Restore reads the same zip path that backup writes, and unpacks it into the database folder.
     */
    String                              zip_Filesource;
    String                              DestLocation;
    SharedPreferences                   sp;
    
    boolean bFromBack;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archieve);
        bFromBack = false;
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Folder that holds both the zip archive and the text export.
        strFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + "Diary Backup";
        strAttachmentName = "AllEntry.txt";
    
    
        file_SourceDir = new String[3];
        file_SourceDir[0] = Environment.getExternalStorageDirectory() + "/Diary Database/Entries.db";
        file_SourceDir[1] = Environment.getExternalStorageDirectory() + "/Diary Database/AudioRecorder/";
        file_SourceDir[2] = Environment.getExternalStorageDirectory() + "/Diary Database/Photos/";
        archive_DestFile  = Environment.getExternalStorageDirectory() + "/Diary Backup/life_diary_backup.zip";
        zip_Filesource = archive_DestFile;
        DestLocation  = Environment.getExternalStorageDirectory() + "/Diary Database/";   
        lst_Backup = (ListView)findViewById(R.id.lst_menu_backup);            
        str_Lists = new ArrayList<DoubleListModel>();
        mItemBackup    = new DoubleListModel();
        mItemBackup.setContent(getResources().getString(R.string.str_backup_create));
        mItemBackup.setStatus("");
        
        mItemRestore    = new DoubleListModel();
        mItemRestore.setContent(getResources().getString(R.string.str_backup_restore));
        mItemRestore.setStatus("");
        
        mItemAutoBackup    = new DoubleListModel();
        mItemAutoBackup.setContent(getResources().getString(R.string.str_backup_auto));
        // The status text reflects the stored "autobackup" value when the screen opens.
        if (sp.getBoolean("autobackup", false)) {
            mItemAutoBackup.setStatus(getResources().getString(R.string.str_common_msg_enabled));
        } else {
            mItemAutoBackup.setStatus(getResources().getString(R.string.str_common_msg_disabled));
        }
        mItemEmail    = new DoubleListModel();
        mItemEmail.setContent(getResources().getString(R.string.str_backup_email));
        mItemEmail.setStatus("");
        str_Lists.add(mItemBackup);
        str_Lists.add(mItemRestore);
        str_Lists.add(mItemAutoBackup);
        str_Lists.add(mItemEmail);
        
        // The fifth row has a fixed English label and opens the instructions at position 4.
        str_Lists.add(new DoubleListModel("Backup Instruction", ""));
        
        DoubleListAdapter str_Adapter = new DoubleListAdapter(this, R.layout.list_doubleitem, str_Lists);
        lst_Backup.setAdapter(str_Adapter);
        
        lst_Backup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order the rows were added: 0 backup, 1 restore, 2 auto
                // backup, 3 email, 4 instructions.
                switch (position) {
                    case 0:
                        CreateArchive();
                        break;
                    case 1:
                        showRestoreDialog();
                        break;
                    case 2:
                        // Flips the stored preference and the row's status text together.
                        if(!sp.getBoolean("autobackup", false)) {
                            SharedPreferences.Editor  edtor = sp.edit();
                            edtor.putBoolean("autobackup", true);
                            mItemAutoBackup.setStatus(getResources().getString(R.string.str_common_msg_enabled));
                            edtor.commit();
                        } else {
                            SharedPreferences.Editor  edtor = sp.edit();
                            edtor.putBoolean("autobackup", false);
                            mItemAutoBackup.setStatus(getResources().getString(R.string.str_common_msg_disabled));
                            edtor.commit();
                        }
                        // A new list and adapter are set so the list redraws with the changed
                        // status. The rows must be added in the same order to keep the positions
                        // above valid.
                        ArrayList<DoubleListModel> arrItem = new ArrayList<DoubleListModel>();
                        arrItem.add(mItemBackup);
                        arrItem.add(mItemRestore);
                        arrItem.add(mItemAutoBackup);
                        arrItem.add(mItemEmail);
                        arrItem.add(new DoubleListModel("Backup Instruction", ""));
                        DoubleListAdapter str_tmpAdapter = new DoubleListAdapter(BackupActivity.this, R.layout.list_doubleitem, arrItem);
                        lst_Backup.setAdapter(str_tmpAdapter);
                        break;
                    case 3:
                        // The export runs on the UI thread before the email is composed, so the
                        // attachment holds the entries as they were at tap time. The Uri uses the
                        // same folder and file name that writeAllEntry writes.
                        writeAllEntry();
                        Uri uri = Uri.fromFile(new File(strFilePath,strAttachmentName));
                        sendEmail(uri);
                        break;
                    case 4:
                        Intent mIntent = new Intent(BackupActivity.this, InstructionActivity.class);
                        startActivity(mIntent);
                        break;
                    default:
                        break;
                }                
            }
        });        
    }
    
    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        // Same check as the other screens: after a stop, a false "activityresult" flag shows the
        // password dialog, then sets the flag true.
        if (bFromBack) {
            if (!AppPreferenceManager.getBoolean("activityresult", false)) {
                GlobalFunctions.showPasswordDlg(this);
                AppPreferenceManager.setBoolean("activityresult", true);
            }
            bFromBack = false;
        }
        
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        bFromBack = true;
        super.onStop();
    }
    
    public void CreateArchive() {
        // mkdir creates just the final folder if it is absent; the archive file lives inside it.
        File path = new File(strFilePath);
        if(!path.exists()){ 
            path.mkdir();
        }
        
        // Compress receives the sources and destination here, and ZipTask later calls zip with the
        // same fields.
        mCompressMgr = new Compress(file_SourceDir, archive_DestFile);      
        // An indeterminate progress dialog stays up until ZipTask.onPostExecute dismisses it.
        loadingDialog = ProgressDialog.show(this, "", "Please wait...",true);
        new BackupActivity.ZipTask().execute();
    }
       
    /**
     * Writes every diary row to AllEntry.txt in the backup folder, replacing its previous content.
     */
    public void writeAllEntry() {
        List<Diary> mDiaryList = new ArrayList<Diary>();
        
        File path = new File(strFilePath);
        if(!path.exists()){ 
            path.mkdir();
        }
        
        try {
            
            // Reads all entries at once through the DAO. Any exception here or while writing is
            // caught at the end and only printed.
            mDiaryList = DatabaseManager.getInstance().getDaoDiary().queryForAll();
            File file = new File(strFilePath, strAttachmentName);
            // An existing file is truncated by opening a PrintWriter on it, so the appending
            // FileWriter below starts from an empty file.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                try {
                    PrintWriter writer = new PrintWriter(file);
                    writer.print("");
                    writer.close();
                } catch (FileNotFoundException e) {
                    
                    e.printStackTrace();
                }
            }
            
            FileWriter out = new FileWriter(file, true);
            try {
                for(int i = 0; i<mDiaryList.size(); i++) {
                    // Each entry is a date line, a title line, then the content followed by two
                    // blank lines. The month indexes Constants.MONTHS, and the year is getYear()
                    // plus 1900. For example, month 0, day 5, year 124 gives the first MONTHS
                    // name, then "5, 2024", then the time.
                    out.write(Constants.MONTHS[mDiaryList.get(i).getRealDate().getMonth()]+" "+mDiaryList.get(i).getRealDate().getDate()+", "+(mDiaryList.get(i).getRealDate().getYear()+1900)+" "+mDiaryList.get(i).getTime()+"\n");
                    out.write(mDiaryList.get(i).getTitle()+"\n");
                    out.write(mDiaryList.get(i).getContent()+"\n\n\n");
                }
            } finally {
                // Closed in finally so the file is released even if a write throws.
                out.close();
            }
            
        } catch (Exception e) {
            
           e.printStackTrace();
        }

    }
    
    public void sendEmail(Uri uri) {
       Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
       // The recipient list holds one empty address, so the user fills it in. The chooser lets
       // them pick which app handles the text/plain send with the file attached.
       emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
       emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Life Diary");
       emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "LifeDiary All Entries");
       emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
       emailIntent.setType("text/plain");
       startActivity(Intent.createChooser(emailIntent, "Send mail..."));                
    }
    
    /**
     * doInBackground runs off the UI thread and onPostExecute runs on it, where the progress
     * dialog can be dismissed.
     */
    class ZipTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            mCompressMgr.zip(file_SourceDir, archive_DestFile);
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This is the dialog that CreateArchive stored just before execute.
            loadingDialog.dismiss();
            
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    Toast.makeText(BackupActivity.this, "Archive Finished", Toast.LENGTH_LONG).show();
                }
            });            
        }
    }
    
    class UnzipTask extends AsyncTask<Void, Void, Void> {
        
        @Override
        protected Void doInBackground(Void... params) {
            mDecompressMgr.unzip(zip_Filesource, DestLocation);
            return null;
        }
        
        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses the dialog stored by RestoreArchive.
            loadingDialog.dismiss();
            
            SharedPreferences.Editor  edtor = sp.edit();
            // Records "restorekey" as true in the default preferences once unzip returns, whatever
            // its outcome.
            edtor.putBoolean("restorekey", true);
            edtor.commit();
            
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    Toast.makeText(BackupActivity.this, "Backup Finished", Toast.LENGTH_LONG).show();
                }
            });            
        }
    }
    
    public void RestoreArchive(){
        // The Decompress object is stored before the task starts, because UnzipTask reads
        // mDecompressMgr.
        mDecompressMgr = new Decompress(zip_Filesource, DestLocation);
        File file = new File(zip_Filesource);
       
        // If no zip exists, nothing on disk is touched and a no-backup message is shown.
        if (file.exists()) {
            // The current Entries.db in the destination folder is deleted before unpacking begins.
            File delFile = new File(DestLocation + "Entries.db") ;
            delFile.delete() ;
            loadingDialog = ProgressDialog.show(this, "", "Please wait...",true);
           new BackupActivity.UnzipTask().execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.str_sync_dropbox_state_nobackup), Toast.LENGTH_LONG).show();
        }
    }

    public void showRestoreDialog() {

        // Builds a confirmation that back or an outside touch cannot cancel. Yes runs
        // RestoreArchive and No only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BackupActivity.this);
        alertDialogBuilder.setTitle("Restore Entries");
        
        // set dialog message
        alertDialogBuilder
            .setMessage("Are you sure you want to restore the backup?")
            .setCancelable(false)
            .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    RestoreArchive();
                }
              })
            .setNegativeButton("No",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    
                }
              });
        
             AlertDialog alertDialog = alertDialogBuilder.create();
 
                // show it
                alertDialog.show();
    }
    
    @Override
    public void onBackPressed() {
        // Leaving with back sets the flag true after making sure the preference helper is
        // initialized.
        AppPreferenceManager.initializePreferenceManager(getApplicationContext());
        AppPreferenceManager.setBoolean("activityresult", true);
        super.onBackPressed();
    }
}
