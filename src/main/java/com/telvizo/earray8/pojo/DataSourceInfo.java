/*
 * Holds one data source as four strings set once by the constructor; the class has getters only,
 * so a different value means building a new instance.
 */
package com.telvizo.earray8.pojo;

/*
 * This class holds one GeneFinder data source: its name, code, information and version.
 */
public class DataSourceInfo {

	private String dataSourceName;
	/**
	 * The code is the short key that data sources are picked by, such as "RefSeq", while the name
	 * is the longer label, such as "NCBI RefSeq".
	 */
	private String dataSourceCode;
	private String dataSourceInfo;
	private String dataSourceVersion;

	public DataSourceInfo(String dataSourceName, String dataSourceCode, String dataSourceInfo,
			String dataSourceVersion) {
		this.dataSourceName = dataSourceName;
		this.dataSourceCode = dataSourceCode;
		this.dataSourceInfo = dataSourceInfo;
		this.dataSourceVersion = dataSourceVersion;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public String getDataSourceCode() {
		return dataSourceCode;
	}

	public String getDataSourceInfo() {
		return dataSourceInfo;
	}

	public String getDataSourceVersion() {
		return dataSourceVersion;
	}

}
