/*
 * Describes one image folder for display: its directory name, how many images it holds, and the
 * path the loader picked as its newest image.
 */
package app.image;

public class ImageFolder {

	private String name;

	private int count;

	private String firstPath;

	public String getName() {
		return this.name;
	}

	public int getCount() {
		return this.count;
	}

	public String getFirstPath() {
		return this.firstPath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFirstPath(String firstPath) {
		this.firstPath = firstPath;
	}

}
