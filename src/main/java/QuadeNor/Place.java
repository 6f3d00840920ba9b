package QuadeNor;

// A place of the phone app; AstroUtils(Place, name, zone, city, offset) takes it and reads no member of it.
public class Place {
}
