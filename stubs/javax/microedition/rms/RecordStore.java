// Stand-in for the MIDP 2.0 javax.microedition.rms.RecordStore of the Meteoroid J2ME runtime. Each
// store is one file "<name>.rms" in the folder the host sets (the app's files directory); every
// change is written through. JDK only (Robolectric loads javax.* outside its sandbox).
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeMap;

public class RecordStore {
	private static File folder;

	private final File file;
	private int nextId = 1;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();

	/** Set by the host to the folder that keeps the stores. */
	public static void setFolder(File dir) {
		folder = dir;
	}

	private RecordStore(File file) {
		this.file = file;
	}

	private static File fileOf(String name) throws RecordStoreException {
		if (folder == null) {
			throw new RecordStoreException("no record store folder");
		}
		return new File(folder, name + ".rms");
	}

	/**
	 * Each call loads a separate object from the file, whereas MIDP hands back the object already
	 * open for that name.
	 */
	public static synchronized RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException {
		File f = fileOf(name);
		RecordStore rs = new RecordStore(f);
		if (f.exists()) {
			try {
				DataInputStream in = new DataInputStream(new FileInputStream(f));
				try {
					rs.nextId = in.readInt();
					int n = in.readInt();
					for (int i = 0; i < n; i++) {
						int id = in.readInt();
						byte[] data = new byte[in.readInt()];
						in.readFully(data);
						rs.records.put(id, data);
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new RecordStoreException(e.toString());
			}
		} else if (createIfNecessary) {
			rs.save();
		} else {
			throw new RecordStoreNotFoundException(name);
		}
		return rs;
	}

	public static synchronized void deleteRecordStore(String name) throws RecordStoreException {
		File f = fileOf(name);
		if (!f.exists()) {
			throw new RecordStoreNotFoundException(name);
		}
		f.delete();
	}

	private void save() throws RecordStoreException {
		synchronized (RecordStore.class) {
			try {
				file.getParentFile().mkdirs();
				DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
				try {
					out.writeInt(nextId);
					out.writeInt(records.size());
					for (Integer id : records.keySet()) {
						byte[] data = records.get(id);
						out.writeInt(id);
						out.writeInt(data.length);
						out.write(data);
					}
				} finally {
					out.close();
				}
			} catch (IOException e) {
				throw new RecordStoreException(e.toString());
			}
		}
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		byte[] copy = new byte[numBytes];
		System.arraycopy(data, offset, copy, 0, numBytes);
		int id = nextId++;
		records.put(id, copy);
		save();
		return id;
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws RecordStoreException {
		if (!records.containsKey(recordId)) {
			throw new InvalidRecordIDException("record " + recordId);
		}
		byte[] copy = new byte[numBytes];
		System.arraycopy(data, offset, copy, 0, numBytes);
		records.put(recordId, copy);
		save();
	}

	/**
	 * An empty record gives an empty array here, whereas MIDP returns null.
	 */
	public byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] data = records.get(recordId);
		if (data == null) {
			throw new InvalidRecordIDException("record " + recordId);
		}
		return data.clone();
	}

	public int getNumRecords() {
		return records.size();
	}

	public int getNextRecordID() {
		return nextId;
	}

	/**
	 * This does nothing, so the store stays usable; MIDP throws RecordStoreNotOpenException on
	 * later use.
	 */
	public void closeRecordStore() {
	}
}
