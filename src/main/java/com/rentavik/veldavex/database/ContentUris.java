/*
 * Defines, for each table behind the veldavex content provider, a pair of fixed URIs that differ
 * only in the notify query value, plus a helper that adds a customquery flag to a URI builder. All
 * URIs are parsed once when the class loads and are shared static constants, so callers pick a
 * table's nested class and then the notifying or silent variant.
 */
package com.rentavik.veldavex.database;

import android.net.Uri;

public class ContentUris {
    /**
     * URIs for the con path; BackGroundService deletes every row through the notifying one when it
     * clears contacts.
     */
    public final static class ConUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/con?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/con?notify=false");
    }
    public final static class PublicUserUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/public_user?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/public_user?notify=false");
    } 
    public final static class LocalUserUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/local_user?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/local_user?notify=false");
    }

    /**
     * Each nested class below follows the same pattern: the same authority, one path segment per
     * table, and notify set to true or false.
     */
    public final static class NetworkRetryUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/network_retry?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/network_retry?notify=false");
    }

    public final static class RegistryUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/registry?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/registry?notify=false");
    }

    public final static class InAppMessageUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/inappmessages?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/inappmessages?notify=false");
    }

    public final static class RecentFileSearchUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/recentfilesearch?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/recentfilesearch?notify=false");
    }

    public final static class FolderUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/folders?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/folders?notify=false");
    }

    /**
     * BackGroundService.clearLoginDataFlag updates every row through the silent variant of this
     * pair.
     */
    public final static class PharmaFolderUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/pharma_folders?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/pharma_folders?notify=false");
    }

    public final static class PharmaFileUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/pharma_file?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/pharma_file?notify=false");
    }


    /**
     * Appends customquery=true to the given builder and returns that same builder so calls can
     * chain; Uri.Builder.appendQueryParameter adds a value rather than replacing one, so calling
     * this twice yields the parameter twice.
     */
    public static Uri.Builder withCustomQuery(Uri.Builder builder) {
        return builder.appendQueryParameter("customquery", "true");

    }

    /**
     * Declared after the helper but built the same way, with the att_speciality path.
     */
    public final static class SpecialityUris {
        public final static Uri notifyingUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/att_speciality?notify=true");
        public final static Uri silentUri = Uri.parse("content://com.rentavik.veldavex.contentprovider/att_speciality?notify=false");
    }
}
