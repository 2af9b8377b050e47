/*
 * Package-private empty class with no members; nothing in it runs.
 */
package download.model;

class DownloadPlaceholder {
}
