/*
 * Extends SyncStatus with a public, mutable list of Contact objects named pages.
 */
package document;

import java.util.ArrayList;

import app.data.Contact;
import app.api.SyncStatus;

public class PageContainer extends SyncStatus {

    public ArrayList<Contact> pages;


}
