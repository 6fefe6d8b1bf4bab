/*
 * Holds a user's details, all set once by the constructor and read through getters only. The login
 * name, email, three name parts, organization, company and collaboration names are kept apart; the
 * user-details test expects the email to equal the login user.
 */
package com.telvizo.earray8.pojo;

import java.util.List;

/*
 * This class holds the details of a user: name, email, workgroup, company and collaborations.
 */
public class PersonInfo {

	private String name;
	private String email;
	private String firstName;
	private String middleName;
	private String lastName;
	private String organizationName;
	private String companyName;
	private String companyNumber;
	/**
	 * Keeps the caller's list itself, so its order and any later change to it show through the
	 * getter; the test user has exactly one entry, "Oncology Panels".
	 */
	private List<String> collaborations;

	public PersonInfo(String name, String email, String firstName, String middleName, String lastName,
			String organizationName, String companyName, String companyNumber, List<String> collaborations) {
		this.name = name;
		this.email = email;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.organizationName = organizationName;
		this.companyName = companyName;
		this.companyNumber = companyNumber;
		this.collaborations = collaborations;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyNumber() {
		return companyNumber;
	}

	public List<String> getCollaborations() {
		return collaborations;
	}

}
