/*
 * Holds one contact's ten values as public mutable fields; the constructor fills them through set,
 * so an existing contact can be updated in place with the same ten values.
 */
package unnamed;

/**
 * One record of the contact list; type 0..3 is also the type icon's sprite frame.
 */
public final class Contact {
    public String name, number;
    /**
     * An empty speed-dial entry is kept as 0, as the tests of adding and editing show.
     */
    public int type, speedDial;
    public String homePhone, address, email, website, icq, note;

    public Contact(String name, String number, int type, int speedDial, String homePhone,
                   String address, String email, String website, String icq, String note) {
        set(name, number, type, speedDial, homePhone, address, email, website, icq, note);
    }

    public final void set(String name, String number, int type, int speedDial, String homePhone,
                          String address, String email, String website, String icq, String note) {
        this.name = name;
        this.number = number;
        this.type = type;
        this.speedDial = speedDial;
        this.homePhone = homePhone;
        this.address = address;
        this.email = email;
        this.website = website;
        this.icq = icq;
        this.note = note;
    }
}
