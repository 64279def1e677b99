// Settings read by the page as grailsApplication.config, and by the start for its port.
port = 8080
serverURL = "http://localhost:${port}"
spatial.geoserverUrl = "${serverURL}/geoserver"
bie.baseURL = "${serverURL}/bie"
