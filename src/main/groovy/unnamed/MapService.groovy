package unnamed

// The project's map layers, overlays served by the geoserver.
class MapService {
    def grailsApplication

    Map getMapLayersConfig(project, activity) {
        Map settings = project?.mapLayersConfig ?: [:]
        String wms = "${grailsApplication.config.spatial.geoserverUrl}/wms"
        [baseLayers: settings.baseLayers ?: [], overlays: (settings.overlays ?: []).collect { [url: wms] + it }]
    }
}
