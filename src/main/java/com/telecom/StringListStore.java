package com.telecom;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import unnamed.ResetByteBuffer;

/**
 * A list of strings kept as one record in the record store of the given name.
 */
public class StringListStore {
    private String name;

    public StringListStore(String name) {
        this.name = name;
    }

    // Replaces what the store holds with these strings
    public void save(String[] strings) {
        ResetByteBuffer buffer = new ResetByteBuffer();
        DataOutputStream out = new DataOutputStream(buffer);

        try {
            for (int i = 0; i < strings.length; i++)
                out.writeUTF(strings[i]);
            byte[] data = crypt(buffer.toBytes());
            buffer.clear();

            try {
                // Deleting first means the new store's first record gets ID 1, which is the one
                // load reads. A store that does not exist yet throws here, and that is ignored.
                RecordStore.deleteRecordStore(name);
            } catch (Exception e) {
            }
            RecordStore store = RecordStore.openRecordStore(name, true);
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    // The saved strings in order, or null when nothing was saved or the record can't be read
    public String[] load() {
        try {
            // A store never saved throws here, which makes load return null.
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data;

            try {
                data = store.getRecord(1);
            } finally {
                // The store is closed even when reading the record fails.
                store.closeRecordStore();
            }
            // An empty record comes back as null
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(crypt(data != null ? data : new byte[0])));
            Vector strings = new Vector();

            // available() gives the bytes left in the array. A string cut short throws, so load
            // gives null.
            while (in.available() > 0)
                strings.addElement(in.readUTF());
            String[] result = new String[strings.size()];
            strings.copyInto(result);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    // The record's bytes as stored; ProtectedStore encrypts them
    protected byte[] crypt(byte[] data) {
        return data;
    }
}
