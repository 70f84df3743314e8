/*
 * Serializable value holder for a game entry's image name, image URL and display name. The
 * constructor sets all three together, and setters can change them later.
 */
package com.zenlenix.sig.engine.utils;

import java.io.Serializable;

public class SIGGameDetails implements Serializable {
	/**
	 * The constructor always replaces this default, and it is the only constructor, so the default
	 * never reaches an instance.
	 */
	private String imageURL = "http://media.example/wp-content/uploads/sample-image-300x179.jpg";
	private String imageName = "";
	private String Name = "";

	/**
	 * Stores gamePackage as the image name; null arguments are kept as given.
	 */
	public SIGGameDetails(String gamePackage, String link,String pName) {
		this.imageName = gamePackage;
		this.imageURL = link;
		this.Name = pName;
	}
	/**
	 * @return the imageURL
	 */
	public String getImageURL() {
		return imageURL;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		Name = name;
	}

	/**
	 * @param imageURL the imageURL to set
	 */
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	/**
	 * @return the imageName
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 * @param gamePackage the imageName to set
	 */
	public void setImageName(String gamePackage) {
		this.imageName = gamePackage;
	}


}
