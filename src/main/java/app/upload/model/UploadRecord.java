/*
 * Plain holder for one file upload's state: name, type, local path, remote URL, hash, total size,
 * uploaded byte count and a timestamp. It has no logic of its own.
 */
package app.upload.model;

public class UploadRecord {
	/**
	 * id is a boxed Long, so it can be null. The numeric fields instead default to 0 when the
	 * empty constructor is used.
	 */
	private Long id;
	/**
	 * All fields except id are package-private, so classes in this package can read and write them
	 * without the accessors.
	 */
	String name;
	String type;
	String localPath;
	String remoteUrl;
	String hash;
	long size;
	long uploadedBytes;
	long timestamp;

	public UploadRecord(Long id, String name, String type, String localPath, String remoteUrl, String hash, long size, long uploadedBytes, long timestamp) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.localPath = localPath;
		this.remoteUrl = remoteUrl;
		this.hash = hash;
		this.size = size;
		this.uploadedBytes = uploadedBytes;
		this.timestamp = timestamp;
	}

	public String getLocalPath() {
		return localPath;
	}

	public long getSize() {
		return size;
	}

	public long getUploadedBytes() {
		return uploadedBytes;
	}

	public Long getId() {
		return id;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getHash() {
		return hash;
	}

	public String getName() {
		return name;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setUploadedBytes(long uploadedBytes) {
		this.uploadedBytes = uploadedBytes;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Leaves every field at its default value, to be filled through the setters.
	 */
	public UploadRecord() {
	}
}
