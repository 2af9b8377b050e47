package download.model;

/**
 * Package-private with no members, so it holds no state and has no behaviour.
 */
class DownloadPlaceholder {
}
