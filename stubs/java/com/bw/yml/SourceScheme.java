package com.bw.yml;

/**
 * Stand-in for the YModem library's file-source schemes (the library is served by no registry). A
 * file path written as {@code ASSETS://name} is read from the app's assets; any other path is read
 * from the file system.
 */
public enum SourceScheme {
    ASSETS
}
