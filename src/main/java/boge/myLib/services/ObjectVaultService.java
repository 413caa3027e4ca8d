package boge.myLib.services;

import android.app.Activity;

import boge.myLib.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

/**
 * The <code>ObjectVaultService</code> is a service that allows quick saving and loading of Object
 * data. The save location is the "Object Vault" folder on the sdcard, in the 
 * "/sdcard/[first package]/[second package]/Object Vault/" location.  Using this access to the data 
 * can be handled without using the file system of your project. Since this service
 * is using external storage, the magnitude of objects you can save is much greater
 * than SharedPreferences. <code>HashMap</code> is used to store data into memory, 
 * and accessed is therefore optimized and fast.  Updates to data are handled immediately
 * to the sdcard as well. The only downside of this service is the high computation
 * required to convert objects to a File type. 
 * <br>
 * <br>
 * The data set store into the ObjectVault is saved as the &lt;key&gt;, &lt;object&gt;. If the key exists, 
 * the preference data set is replaced automatically.  Once the service is initialized, adding data to the 
 * preferences is simple and parsing will be done automatically (and easily).<br>
 * <br>
 */
public class ObjectVaultService {

	private final String EXTENTION = ".ov";
	private File vaultFolder;
	private Map<String, Object> data;
	private static ObjectVaultService instance;
	
	private ObjectVaultService(Activity mainActivity) throws IOException, ClassNotFoundException {
		data = new HashMap<String, Object>();

		Logger.initialize(mainActivity);

		String[] packages = mainActivity.getPackageName().replace(".", " ").split(" ");
		if (packages.length < 2) throw new IllegalArgumentException(mainActivity.getClass().getName() + " must have two parent packages.");
		
		String sdcardPath = "/sdcard/" + packages[0] + "/" + packages[1] + "/Object Vault/";
		boolean successful;

		vaultFolder = new File(sdcardPath);

		if (!vaultFolder.exists()) {
			successful = vaultFolder.mkdirs();
			if (!successful) {
				throw new IOException("Could not create path:" + vaultFolder.getAbsolutePath());
			}
		}

		initializeVault();
	}

	/**
	 * <p>
	 * <code>addData</code> is a convenient method to quickly save data into the program.
	 * Adding data to a preference set will cause automatically writing to the sdcard
	 * immediately. <code>addData</code> also supports overriding already made preference
	 * sets. If a key already exists, its data is replaced.<br>
	 * </p><p>
	 * <b>Warning: addData may throw an IOException.</b>
	 * </p>
	 * 
	 * @param key The key to save the data under. 
	 * @param data The data to save (can be a num, itemList, map, or anything).
	 * @throws IOException
	 */
	public void addData(String key, Object data) throws IOException {
		writeObject(key, data);
		this.data.put(key, data);
	}

	/**
	 * <code>getData</code> gets the data associated with the given key, or null if 
	 * no data could be found in the specified key.
	 *  
	 * @param key The key to look for
	 * @return The data associated with the specified key
	 */
	public Object getData(String key){
		return data.get(key);
	}

	/**
	 * Adds data to the sdcard is a file system. This data is readable to any user 
	 * that wishes to write a program to process the outcomes of its recorded data.
	 * 
	 * @param key the key used to file the object
	 * @param data the data to be saved.
	 * @throws IOException
	 */
	private void writeObject(String key, Object data) throws IOException {

		File tempFile = new File(vaultFolder, key + EXTENTION);
		if(!tempFile.exists()) tempFile.createNewFile();
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(tempFile));
		try {
			oos.writeObject(data);
		} catch (IOException e) {
			// A value that could not be written leaves no broken file behind.
			oos.close();
			tempFile.delete();
			throw e;
		}
		oos.close();

	}

	/**
	 * Initializes the vault with the default preference location set in
	 * the sdcard.
	 * 
	 * @throws StreamCorruptedException
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void initializeVault() throws StreamCorruptedException, FileNotFoundException, IOException, ClassNotFoundException{
		File[] files = vaultFolder.listFiles();
		if(files == null) throw new IOException("Could not read path:" + vaultFolder.getAbsolutePath());
		ObjectInputStream ois;
		for(File file : files){
			if(file.getName().endsWith(EXTENTION)){
				ois = new ObjectInputStream(new FileInputStream(file));
				Object value;
				try {
					value = ois.readObject();
				} finally {
					ois.close();
				}
				// Stored under the key without the file extension, as used by addData
				String name = file.getName();
				data.put(name.substring(0, name.length() - EXTENTION.length()), value);
			}
		}
	}
	
	public static ObjectVaultService initialize(Activity activity) throws IOException, ClassNotFoundException{
		if(instance == null) instance = new ObjectVaultService(activity);
		return instance;
	}
	
	public static ObjectVaultService getInstance(){
		return instance;
	}
	
}
