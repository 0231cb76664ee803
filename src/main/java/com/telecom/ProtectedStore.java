package com.telecom;

import java.util.Random;

/**
 * StringListStore kept under a password: the store's name is made from the password, the record is
 * encrypted with a key stream seeded from it, and the password stored inside is checked on load.
 */
public class ProtectedStore extends StringListStore {
    private String password;

    public ProtectedStore(String password) {
        // A long in base 36 is at most 13 digits plus a sign, so the name stays within the record
        // store's 32-character limit.
        super("PPB" + Long.toString(hash(password, 1000003), 36));
        this.password = password;
    }

    private static long hash(String s, long multiplier) {
        long h = 0;

        for (int i = 0; i < s.length(); i++)
            h = h * multiplier + s.charAt(i);
        return h;
    }

    public void save(String[] strings) {
        String[] record = new String[strings.length + 1];

        record[0] = password;
        System.arraycopy(strings, 0, record, 1, strings.length);
        super.save(record);
    }

    // null when nothing was saved under this password
    public String[] load() {
        String[] record = super.load();

        // The first string must be this password. A store reached through a colliding name then
        // loads as null.
        if (record == null || record.length == 0 || !record[0].equals(password))
            return null;
        String[] strings = new String[record.length - 1];
        System.arraycopy(record, 1, strings, 0, strings.length);
        return strings;
    }

    // XOR with the key stream; the same call decrypts
    protected byte[] crypt(byte[] data) {
        // The stream is reseeded on every call, so encrypting and decrypting both start from the
        // same first key. Only the low 8 bits of each nextInt are used.
        Random key = new Random(hash(password, 31));
        byte[] result = new byte[data.length];

        for (int i = 0; i < data.length; i++)
            result[i] = (byte) (data[i] ^ key.nextInt());
        return result;
    }
}
