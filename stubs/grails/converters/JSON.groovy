// Stand-in for Grails' JSON converter (not served here): renders the wrapped Map or List with groovy-json.
package grails.converters

import groovy.json.JsonOutput

class JSON {
    Object target

    JSON(Object target) { this.target = target }

    String toString() { JsonOutput.toJson(target) }
}
