CREATE FUNCTION CreatePartnerField(pname VARCHAR(255), postcode VARCHAR(255), city VARCHAR(255), street VARCHAR(255), partner VARCHAR(1000), taxnr VARCHAR(255), extid INT) RETURNS VARCHAR(1000) DETERMINISTIC
BEGIN
  DECLARE r VARCHAR(1000);
  IF COALESCE(extid, 0) <= 0 THEN RETURN COALESCE(partner, ''); END IF;
  SET r = COALESCE(pname, '');
  IF TRIM(COALESCE(postcode, '')) <> '' THEN SET r = CONCAT(r, '\n', postcode); END IF;
  IF TRIM(COALESCE(city, '')) <> '' THEN SET r = CONCAT(r, ' ', city); END IF;
  IF TRIM(COALESCE(street, '')) <> '' THEN SET r = CONCAT(r, '\n', street); END IF;
  IF TRIM(COALESCE(taxnr, '')) <> '' THEN SET r = CONCAT(r, '\nAdószám: ', taxnr); END IF;
  RETURN r;
END
