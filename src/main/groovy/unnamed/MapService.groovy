package unnamed

// Builds the client map layers config from the project's map settings and the geoserver setting.
class MapService {
    def grailsApplication

    Map getMapLayersConfig(project, activity) {
        Map settings = project?.mapLayersConfig ?: [:]
        String wms = "${grailsApplication.config.spatial.geoserverUrl}/wms"
        [baseLayers: settings.baseLayers ?: [], overlays: (settings.overlays ?: []).collect { [url: wms] + it }]
    }
}
