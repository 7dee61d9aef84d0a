package com.syrerio.agentmgr.signature;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * Title: com.syrerio.agentmgr package
 * </p>
 * 
 * Common Agent Manager version information access class
 * 
 */
public class SigFile {

	/**
	 * the name of this class
	 */
	private final static String	CLASSNAME					                     = SigFile.class.getName();

	/**
	 * the copyright statement
	 */
	private final static String	COPYRIGHT					                     = Copyright.IBM_COPYRIGHT;

	/**
	 * This is the signature type
	 */
	private String              type_                                        = null;

	/**
	 * This is the version
	 */
	private int                 version_                                     = -1;

	/**
	 * This is the release
	 */
	private int                 release_                                     = -1;

	/**
	 * This is the modification
	 */
	private int                 modification_                                = -1;

	/**
	 * This is the fix pack number
	 */
	private int                 fixpack_                                     = -1;

	/**
	 * This is the level
	 */
	private StringBuffer        level_                                       = new StringBuffer(
			                                                                         64);

	/**
	 * Constructor for this class
	 * 
	 * @param String
	 *            filename the name of the signature file
	 * @exception FileNotFoundException
	 * @exception IllegalArgumentException
	 * @exception IOException
	 */
	public SigFile(String filename) throws IllegalArgumentException,
			FileNotFoundException, IOException {
		// validateFileName sets type_ from the name prefix before any bytes are read.
		readSignatureFile(filename);
	}

	/**
	 * Constructor for this class
	 * 
	 * @param InputStream
	 *            fileInputStream the input stream to read from
	 * @param String
	 *            type the signature type
	 * @exception FileNotFoundException
	 * @exception IllegalArgumentException
	 * @exception IOException
	 */
	public SigFile(InputStream fileInputStream, String type)
			throws IllegalArgumentException, FileNotFoundException, IOException {
		// The type is taken from the caller as is and is not checked.
		type_ = type;
		readSignatureFile(fileInputStream);
	}

	/**
	 * Return the version
	 * 
	 * @return int the version
	 */
	public int getVersion() {
		return version_;
	}

	/**
	 * Return the release
	 * 
	 * @return int the release
	 */
	public int getRelease() {
		return release_;
	}

	/**
	 * Return the modification
	 * 
	 * @return int the modification
	 */
	public int getModification() {
		return modification_;
	}

	/**
	 * Return the fix pack number
	 * 
	 * @return int the fix pack number
	 */
	public int getFixPack() {
		return fixpack_;
	}

	/**
	 * Return the type
	 * 
	 * @return String the type
	 */
	public String getType() {
		return type_;
	}

	/**
	 * Return the level
	 * 
	 * @return String the level
	 */
	public String getLevel() {
		return level_.toString();
	}

	/**
	 * Compare the signature with another signature
	 * 
	 * @param SigFile
	 *            other the other signature file
	 * @return int the comparison result
	 */
	public int compareTo(SigFile other) {

		int otherVersion = 0;
		int otherRelease = 0;
		int otherModification = 0;
		int otherFixPack = 0;

		int rc = 0;

		otherVersion = other.getVersion();
		otherRelease = other.getRelease();
		otherModification = other.getModification();
		otherFixPack = other.getFixPack();

		if (version_ == otherVersion) {
			if (release_ == otherRelease) {
				if (modification_ == otherModification) {
					if (fixpack_ == otherFixPack) {
						rc = 0;
					} else {
						if (fixpack_ > otherFixPack) {
							rc = 1;
						} else {
							rc = -1;
						}
					}
				} else {
					if (modification_ > otherModification) {
						rc = 1;
					} else {
						rc = -1;
					}
				}
			} else {
				if (release_ > otherRelease) {
					rc = 1;
				} else {
					rc = -1;
				}
			}
		} else {
			if (version_ > otherVersion) {
				rc = 1;
			} else {
				rc = -1;
			}
		}

		return rc;
	}

	/**
	 * Return a readable description of the version information
	 * 
	 * @return String the version description
	 */
	public String toString() {

		StringBuffer sb = new StringBuffer(1024);
		// Matching is case-insensitive. Any other type, including agent, gets the generic heading.
		if (type_.equalsIgnoreCase(SigConstants.MANAGER)) {
			sb.append("Common Agent Manager version information:").append("\n");
		} else if (type_.equalsIgnoreCase(SigConstants.RECOVERY)) {
			sb.append("Common Agent Recovery Service version information:")
					.append("\n");
		} else {
			sb.append("Common Agent version information:").append("\n");
		}
		sb.append("Version           : ").append(version_).append("\n").append(
				"Release           : ").append(release_).append("\n").append(
				"Modification      : ").append(modification_).append("\n")
				.append("Fix pack          : ").append(fixpack_).append("\n")
				.append("Build information : ").append(level_).append("\n");
		return sb.toString();
	}

	/**
	 * Returns the VRMF level entry
	 * 
	 * @return String the VRMF level entry
	 */
	public String getVRMFInfo() {

		StringBuffer sb = new StringBuffer(1024);
		sb.append(version_).append(".").append(release_).append(".").append(
				modification_).append(".").append(fixpack_);
		return sb.toString();
	}

	/*
	 * Skips the copyright header, then reads version, release, modification
	 * and fix pack followed by up to 12 characters of build level.
	 */
	private void readSignatureFile(InputStream fileInputStream)
			throws IllegalArgumentException, FileNotFoundException, IOException {

		ByteArrayOutputStream bout = null;
		DataOutputStream dout = null;
		DataInputStream din = null;

		try {
			bout = new ByteArrayOutputStream();
			dout = new DataOutputStream(bout);
			// writeBytes writes one byte per char, so bout.size() equals IBM_COPYRIGHT.length().
			// The file header is assumed to be exactly that long.
			dout.writeBytes(Copyright.IBM_COPYRIGHT);
			din = new DataInputStream(fileInputStream);

			din.skipBytes(bout.size());
			// Four big-endian 32-bit ints follow the header, 16 bytes in all. A shorter stream
			// ends with EOFException.
			version_ = din.readInt();
			release_ = din.readInt();
			modification_ = din.readInt();
			fixpack_ = din.readInt();

			// The level is up to 12 two-byte big-endian chars (24 bytes). Reading stops quietly at
			// end of stream, and the chars read so far are kept.
			for (int i = 0; i < 12; i++) {
				try {
					level_.append(din.readChar());
				} catch (Exception e) {
					break;
				}
			}

		} finally {
			try {
				if (dout != null)
					dout.close();
			} catch (Exception e) {
			}
			try {
				if (bout != null)
					bout.close();
			} catch (Exception e) {
			}
			// Closing din also closes the caller's stream.
			try {
				if (din != null)
					din.close();
			} catch (Exception e) {
			}
		}
	}

	private void readSignatureFile(String filename)
			throws IllegalArgumentException, FileNotFoundException, IOException {

		// Validate the filename first
		validateFileName(filename);

		// Initialize
		FileInputStream fin = null;

		try {

			// validateFileName has already checked that the file exists.
			File file = new File(filename);

			fin = new FileInputStream(file);
			readSignatureFile(fin);

		} finally {
			try {
				if (fin != null)
					fin.close();
			} catch (Exception e) {
			}
		}
	}

	private void validateFileName(String filename) {

		String strFileName = null;

		// Checks run in order: null, extension, prefix, existence. type_ is set before existence
		// is checked.
		if (filename == null) {
			throw new IllegalArgumentException("Filename is null");
		}

		if (!filename.endsWith(SigConstants.EXTENSION)) {
			throw new IllegalArgumentException(
					"Filename doesn't have the correct extension.  It should end with "
							+ SigConstants.EXTENSION);
		}

		// Get a file handle on the file.
		try {

			// getName drops the directory part, so the prefix is checked on the base name only.
			File tempFile = new File(filename);
			strFileName = tempFile.getName();

		} catch (NullPointerException npe) {
			throw new IllegalArgumentException("Filename is null.");
		}

		if (!((strFileName.startsWith(SigConstants.MANAGER_PREFIX))
				|| (strFileName.startsWith(SigConstants.RECOVERY_PREFIX)) || (strFileName
				.startsWith(SigConstants.AGENT_PREFIX)))) {
			throw new IllegalArgumentException(
					"Filename doesn't have a correct prefix.  It should start with "
							+ SigConstants.MANAGER_PREFIX
							+ " or "
							+ SigConstants.RECOVERY_PREFIX
							+ " or " + SigConstants.AGENT_PREFIX);
		}

		// The three prefixes never overlap, so at most one branch matches.
		if (strFileName.startsWith(SigConstants.MANAGER_PREFIX)) {
			type_ = SigConstants.MANAGER;
		} else if (strFileName.startsWith(SigConstants.RECOVERY_PREFIX)) {
			type_ = SigConstants.RECOVERY;
		} else if (strFileName.startsWith(SigConstants.AGENT_PREFIX)) {
			type_ = SigConstants.AGENT;
		}

		// Any failure in this block, including the missing-file case, leaves as
		// IllegalArgumentException carrying the file name.
		try {

			File tempFile = new File(filename);

			if (!tempFile.exists()) {
				throw new FileNotFoundException("File does not exist");
			}

			if (!tempFile.isFile()) {
				throw new IllegalArgumentException("Filename is a directory!!!");
			}

		} catch (Exception e) {
			throw new IllegalArgumentException(
					"General problem with the filename passed : " + filename);
		}
	}
}
