// Read as grailsApplication.config.
port = 8080
// serverURL follows port, and the geoserver and bie URLs follow serverURL.
serverURL = "http://localhost:${port}"
spatial.geoserverUrl = "${serverURL}/geoserver"
bie.baseURL = "${serverURL}/bie"
